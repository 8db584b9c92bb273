/*
 * Tests NewCourseRecordActivity against served answers for the statistics, a history list, a study
 * track and the live check. A live history row makes a newclass/enable request and toasts the
 * answer's message on failure, a video row opens the player, and the track button replaces the
 * rows with the track. Empty history shows a message, and an expired-session answer to the track
 * request opens login.
 */
package io.students.lingzhe.activity.newcourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The study record: statistics, history (a live row asks newclass/enable) and track. */
@RunWith(RobolectricTestRunner.class)
public class NewCourseRecordActivityTest extends CourseTestBase {

    private static String text(NewCourseRecordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView row(NewCourseRecordActivity a, int i) {
        // Casts the child to TextView; getChildAt gives null when row i is not there yet.
        return (TextView) ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(i);
    }

    @Test
    public void statisticsHistoryAndTrack() throws Exception {
        write("newclass/analyse", "{\"err\":0,\"count\":600,\"eo_day\":3600,\"day_co\":3}");
        write("newclass/record_list", "{\"err\":0,\"data\":[{\"type\":1,\"id\":7,\"name\":\"冲刺直播\"},"
                + "{\"type\":2,\"id\":8,\"name\":\"第一讲\",\"video_id\":\"v8\",\"cid\":21,\"sid\":3}]}");
        write("newclass/record_orbit", "{\"err\":0,\"data\":[{\"time\":\"2020-05-01\",\"name\":\"第一讲\"}]}");
        write("newclass/enable", "{\"err\":0}");
        final NewCourseRecordActivity a = Robolectric.buildActivity(NewCourseRecordActivity.class).setup().get();
        // Both the statistics and the second history row must be in before the checks.
        waitFor(() -> text(a, R.id.day_co).length() > 0 && row(a, 1) != null);
        // count is today's minutes, eo_day the total, as on the course tab
        assertEquals("今日学习(分钟): 10", text(a, R.id.counts));
        assertEquals("累计学习(分钟): 60", text(a, R.id.eo_day));
        assertEquals("连续学习(天): 3", text(a, R.id.day_co));
        assertEquals("[直播] 冲刺直播", row(a, 0).getText().toString());

        row(a, 0).performClick();
        // With an err 0 enable answer, a live row toasts the room text with the row's name.
        waitFor(() -> "进入直播间: 冲刺直播".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("id=7", call("/newclass/enable").query);
        assertEquals("tk", call("/newclass/enable").authorization);
        // With err 1 the toast shows the answer's msg instead.
        write("newclass/enable", "{\"err\":1,\"msg\":\"直播未开始\"}");
        row(a, 0).performClick();
        waitFor(() -> "直播未开始".equals(ShadowToast.getTextOfLatestToast()));

        row(a, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第一讲", next.getStringExtra("videoTitle"));
        // cid comes from the row's cid field 21, not its id 8.
        assertEquals("21", next.getStringExtra("cid"));

        a.findViewById(R.id.tv_track).performClick();
        waitFor(() -> row(a, 0).getText().toString().equals("2020-05-01  第一讲"));
        assertEquals("tk", call("/newclass/record_orbit").authorization);
    }

    @Test
    public void emptyHistoryAndExpiredSession() throws Exception {
        write("newclass/record_list", "{\"err\":0,\"data\":[]}");
        // error_code -1 on the track answer stands for an expired session.
        write("newclass/record_orbit", "{\"err\":1,\"error_code\":-1,\"msg\":\"登录过期\"}");
        final NewCourseRecordActivity a = Robolectric.buildActivity(NewCourseRecordActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_msg).equals("暂无学习记录"));
        a.findViewById(R.id.tv_track).performClick();
        // A one-element array lets the lambda keep the intent it polled.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewLoginActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
