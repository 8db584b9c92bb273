/*
 * Covers how a session ends and how push messages travel. One test answers a request with a
 * negative error_code and checks the return to NewLoginActivity, the emptied preferences and the
 * JPush alias removal. The other runs the splash screen into HomeActivity, then hands MyReceiver a
 * custom-message broadcast and checks through the log tag "tag" that it is forwarded while
 * HomeActivity is resumed and not after it pauses.
 */
package io.students.lingzhe.activity.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.students.lingzhe.MainActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.push.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionAndPushTest extends LoginTestBase {

    /**
     * True when any line under the tag equals msg exactly; lines from earlier in the same test
     * count too.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void negativeErrorCodeEndsSession() throws Exception {
        sp.putSP("token", "t1");
        sp.putSP("phone", "13900000000");
        // err 1 with error_code -1 as the answer to the interest screen's first request.
        write("loginnew/p_list", "{\"err\":1,\"error_code\":-1,\"msg\":\"登录已过期\"}");
        NewInterestedActivity a = Robolectric.setupActivity(NewInterestedActivity.class);
        awaitToast("登录已过期");
        Intent login = awaitStarted(a);
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // login replaces the whole task: back leads to none of the screens below
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(a.isFinishing());
        // Token and phone are both emptied to "".
        assertEquals("", sp.getSP("token"));
        assertEquals("", sp.getSP("phone"));
        assertTrue(logged("JPush", "deleteAlias 0"));
    }

    @Test
    public void customMessageReachesSplashReceiverWhileHomeIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the splash finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sp.putSP("token", "t1");
        // stu_info answers is_stu 1 and phone 13800000000, the number the alias is then set to.
        write("person/stu_info", "{\"err\":0,\"data\":{\"is_stu\":1,\"token\":\"t2\","
                + "\"user\":{\"stu_phone\":\"13800000000\",\"stu_id\":7},\"p_list\":[]}}");
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertEquals(HomeActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        assertTrue(logged("JPush", "setAlias 0: 13800000000"));

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", "hi").putExtra("cn.jpush.android.EXTRA", "{\"k\":1}");
        // The receiver is called directly with a MESSAGE_RECEIVED broadcast whose extras carry the
        // message text and a JSON extra.
        new MyReceiver().onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();
        String forwarded = "onReceive: com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
        assertTrue(logged("tag", forwarded));

        home.pause();
        // The first call already logged one forwarded line, so the count is taken here and must
        // stay the same after the pause.
        long before = ShadowLog.getLogsForTag("tag").stream().filter(l -> l.msg.equals(forwarded)).count();
        new MyReceiver().onReceive(app, push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ShadowLog.getLogsForTag("tag").stream().filter(l -> l.msg.equals(forwarded)).count());
    }
}
