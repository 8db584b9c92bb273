/*
 * Walks the login, registration, password-reset and change-password screens against JSON answers
 * written through LoginTestBase. Each step rewrites an answer file before the click that uses it,
 * so one endpoint can fail and then succeed within a test. The checks cover toasts, request
 * queries, stored preferences, the next started activity and whether a screen has finished.
 */
package io.students.lingzhe.activity.newlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newmy.NewUpdatePwsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest extends LoginTestBase {
    /**
     * A successful login answer with is_stu 2 and token t9; the register test swaps is_stu to 1
     * and then expects HomeActivity instead of NewInterestedActivity.
     */
    static final String LOGIN = "{\"err\":0,\"msg\":\"ok\",\"data\":{\"is_stu\":2,\"count_order\":0,\"is_select\":1,"
            + "\"token\":\"t9\",\"user\":{\"stu_phone\":\"13900000000\",\"stu_id\":8},\"p_list\":[{\"id\":4,\"name\":\"C\"}]}}";

    /**
     * Sets the field's text directly, with no key events.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginStoresSessionSetsAliasAndRoutes() throws Exception {
        NewLoginActivity a = Robolectric.setupActivity(NewLoginActivity.class);
        a.findViewById(R.id.login).performClick();
        // Read at once with no wait: the empty-field toast is shown during the click itself.
        assertEquals("请输入手机号和密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        write("loginnew/login", "{\"err\":1,\"msg\":\"密码错误\"}");
        type(a, R.id.phone, "13900000000");
        type(a, R.id.password, "bad");
        a.findViewById(R.id.login).performClick();
        // With err 1 the answer's msg is shown as a toast.
        awaitToast("密码错误");
        assertTrue(lastCall("loginnew/login").query.contains("password=bad"));

        // The fields still hold the bad password; only the answer changes before the second click.
        write("loginnew/login", LOGIN);
        a.findViewById(R.id.login).performClick();
        Intent next = awaitStarted(a);
        assertEquals(NewInterestedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("t9", sp.getSP("token"));
        assertEquals("8", sp.getSP("stu_id"));
        // like_list holds the answer's p_list array written back as JSON text.
        assertEquals("[{\"id\":4,\"name\":\"C\"}]", sp.getSP("like_list"));
        assertTrue(a.isFinishing());
        // The alias is the phone number, logged under the JPush tag.
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias 0: 13900000000")));
    }

    @Test
    public void registerResetAndChangePassword() throws Exception {
        NewRegistActivity r = Robolectric.setupActivity(NewRegistActivity.class);
        type(r, R.id.phone, "13900000000");
        // An err 1 from ck_phone is shown as a toast after tapping for a code.
        write("loginnew/ck_phone", "{\"err\":1,\"msg\":\"该手机号已注册\"}");
        r.findViewById(R.id.get_code).performClick();
        awaitToast("该手机号已注册");
        write("loginnew/ck_phone", "{\"err\":0,\"msg\":\"ok\"}");
        write("login/sms", "{\"err\":0,\"msg\":\"验证码已发送\"}");
        r.findViewById(R.id.get_code).performClick();
        awaitToast("验证码已发送");
        assertTrue(lastCall("login/sms").query.contains("phone=13900000000"));
        write("loginnew/forget_pass", "{\"err\":0,\"msg\":\"设置成功\"}");
        // Submitting stores token t9 from this login answer; with is_stu 1 it leads straight to
        // HomeActivity.
        write("loginnew/login", LOGIN.replace("\"is_stu\":2", "\"is_stu\":1"));
        type(r, R.id.code, "1234");
        type(r, R.id.password, "pw1");
        r.findViewById(R.id.submit).performClick();
        assertEquals(HomeActivity.class.getName(), awaitStarted(r).getComponent().getClassName());
        assertTrue(lastCall("loginnew/forget_pass").query.contains("code=1234"));
        assertEquals("t9", sp.getSP("token"));

        NewPwsForgetActivity f = Robolectric.setupActivity(NewPwsForgetActivity.class);
        type(f, R.id.phone, "13900000000");
        write("login/sms", "{\"err\":0,\"msg\":\"验证码已发到手机\"}");
        f.findViewById(R.id.get_code).performClick();
        // Waits until the sms request is recorded before waiting for its toast.
        lastCall("login/sms");
        awaitToast("验证码已发到手机");
        // Asking for a code leaves the screen open, as does a failed reset; only a successful one
        // finishes it.
        assertTrue(!f.isFinishing());
        type(f, R.id.code, "5678");
        type(f, R.id.password, "pw2");
        write("loginnew/forget_pass", "{\"err\":1,\"msg\":\"验证码错误\"}");
        f.findViewById(R.id.submit).performClick();
        awaitToast("验证码错误");
        assertTrue(!f.isFinishing());
        write("loginnew/forget_pass", "{\"err\":0,\"msg\":\"修改成功\"}");
        f.findViewById(R.id.submit).performClick();
        awaitToast("修改成功");
        assertTrue(f.isFinishing());

        NewUpdatePwsActivity u = Robolectric.setupActivity(NewUpdatePwsActivity.class);
        // The phone field arrives filled with the number used above.
        assertEquals("13900000000", ((EditText) u.findViewById(R.id.phone)).getText().toString());
        type(u, R.id.code, "1111");
        type(u, R.id.password, "pw3");
        write("loginnew/forget_pass", "{\"err\":0,\"msg\":\"密码已修改\"}");
        u.findViewById(R.id.submit).performClick();
        awaitToast("密码已修改");
        assertTrue(u.isFinishing());
        assertTrue(lastCall("loginnew/forget_pass").query.contains("password=pw3"));
    }
}
