/*
 * Checks the mine tab and the pages it opens: user info with the red dot and its links, the
 * student's questions showing the stored name and picture, nickname and avatar edits, the about
 * version and the teacher list. Each test seeds its responses first. The avatar test clears the
 * recorded calls between its two parts, so blem/u_set then matches only the avatar save.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AboutActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.my.MyQuestionsActivity;
import io.students.lingzhe.activity.my.MyTeacherActivity;
import io.students.lingzhe.activity.my.UpdateInfoActivity;
import io.students.lingzhe.activity.newmy.NewNickActivity;
import io.students.lingzhe.activity.newmy.NewUpdatePwsActivity;
import io.students.lingzhe.activity.zxing.activity.CaptureActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mine tab: user info (its name and picture on the student's questions), red dot, nickname, avatar, password entry, about, teachers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

    @Test
    public void mineTabShowsInfoAndRedDot() throws Exception {
        String avatar = System.getProperty("api.host").substring(7) + "/a.png";
        write("blem/u_list", "{\"err\":0,\"data\":{\"nickname\":\"小林\",\"phone\":\"13800000000\",\"img\":\"" + avatar + "\"}}");
        write("blem/qstatus", "{\"err\":0,\"data\":2}");
        ActivityController<HomeActivity> tab = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup();
        Activity home = tab.get();
        // tv_name shows the nickname and the phone on two lines.
        await(() -> text(home, R.id.tv_name).equals("小林\n13800000000"));
        TextView ques = home.findViewById(R.id.ques);
        // qstatus 2 is expected to put a drawable at index 2, the right-hand side, of the
        // questions entry.
        await(() -> ques.getCompoundDrawables()[2] != null);
        assertEquals("tk", call("blem/u_list").authorization);
        home.findViewById(R.id.pws).performClick();
        // next consumes each launch, so the password and scan checks each see only their own
        // intent.
        assertEquals(NewUpdatePwsActivity.class.getName(), next(home));
        home.findViewById(R.id.scan).performClick();
        assertEquals(CaptureActivity.class.getName(), next(home));

        // the student's questions show the stored name and picture
        write("blem/qlist", "{\"data\":{\"ques\":[{\"title\":\"税率\",\"at\":\"1600000000\"}]}}");
        ques.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Home is paused and stopped, as when the questions page covers it, before that page is
        // built.
        tab.pause().stop();
        Activity questions = Robolectric.buildActivity(MyQuestionsActivity.class, open).setup().get();
        await(() -> texts(questions.findViewById(R.id.ques_list)).contains("小林"));
        // Passes only once a request for /a.png has reached the server, showing the stored picture
        // was loaded.
        call("a.png");
    }

    @Test
    public void nicknameAndAvatarAreSaved() throws Exception {
        write("blem/u_set", "{\"err\":0,\"msg\":\"修改成功\"}");
        NewNickActivity nick = Robolectric.buildActivity(NewNickActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.nick)).setText(" 小林 ");
        nick.findViewById(R.id.submit).performClick();
        toast("修改成功");
        assertTrue(nick.isFinishing());
        assertEquals("nickname=小林", call("blem/u_set").form);
        assertEquals("tk", call("blem/u_set").authorization);

        server.ApiStandIn.calls.clear();
        write("person/upload", "{\"err\":0,\"data\":\"http://img.example/a.png\"}");
        UpdateInfoActivity info = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        info.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = data.newFile("a.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked file is uploaded under the file name a.png, and the returned URL is then
        // saved through blem/u_set.
        assertTrue(call("person/upload").form.contains("filename=\"a.png\""));
        assertEquals("img=http://img.example/a.png", call("blem/u_set").form);
        await(info::isFinishing);
    }

    @Test
    public void aboutAndTeachers() throws Exception {
        write("ver/android", "{\"info\":{\"highVer\":\"9.9.9\"}}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // highVer from the version response is appended after 最新版本: on the version label.
        await(() -> text(about, R.id.version).endsWith("最新版本: 9.9.9"));

        write("blem/t_list", "{\"err\":0,\"data\":[{\"name\":\"王老师\",\"phone\":\"139\"},{\"name\":\"李老师\",\"phone\":\"137\"}]}");
        MyTeacherActivity teachers = Robolectric.buildActivity(MyTeacherActivity.class).setup().get();
        // Teachers are listed as name, two spaces, then phone, one per line with no trailing
        // newline.
        await(() -> text(teachers, R.id.teachers).equals("王老师  139\n李老师  137"));
    }
}
