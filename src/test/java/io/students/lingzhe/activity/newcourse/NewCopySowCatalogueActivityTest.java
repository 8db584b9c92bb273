/*
 * Covers NewCopySowCatalogueActivity: open() serves two chapters, starts the screen with a stype,
 * a subject id, title and year, and waits for three tabs. With stype 2 the lesson and replay rows
 * open the player; with stype 1 lesson rows show the start time and start nothing. The notices tab
 * lists live_notice entries in a RecyclerView, or a message when there are none, and a missing
 * answer file shows the server's 404 in the message view.
 */
package io.students.lingzhe.activity.newcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.HuodeVideoInfo;
import com.google.android.material.tabs.TabLayout;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course catalogue: chapter tabs, their lessons and replays, and the live notices tab. */
@RunWith(RobolectricTestRunner.class)
public class NewCopySowCatalogueActivityTest extends CourseTestBase {

    private NewCopySowCatalogueActivity open(int stype) throws Exception {
        // Chapter 4 has a start_time and chapter 5 does not; the live course test reads that time
        // in its first row.
        write("newclass/new_class", "{\"err\":0,\"data\":[{\"id\":4,\"name\":\"第一章\",\"video_id\":\"v4\","
                + "\"start_time\":\"09:00\"},{\"id\":5,\"name\":\"第二章\",\"video_id\":\"v5\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCopySowCatalogueActivity.class);
        intent.putExtra("stype", stype);
        intent.putExtra("s_id", "3");
        intent.putExtra("s_name", "2020会计");
        intent.putExtra("years", 2020);
        final NewCopySowCatalogueActivity a = Robolectric.buildActivity(NewCopySowCatalogueActivity.class, intent).setup().get();
        // Two chapters plus the notices tab make three.
        waitFor(() -> ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount() == 3);
        return a;
    }

    @Test
    public void chaptersLessonsAndReplaysOpenThePlayer() throws Exception {
        write("newclass/review_s", "{\"err\":0,\"data\":[{\"id\":9,\"name\":\"回放一\",\"video_id\":\"r9\",\"teacher\":\"王\"}]}");
        NewCopySowCatalogueActivity a = open(2);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals("2020会计", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第一章", tabs.getTabAt(0).getText().toString());
        assertEquals("直播预告", tabs.getTabAt(2).getText().toString());
        assertTrue(call("/newclass/new_class").form.contains("stype=2"));

        final LinearLayout lessons = a.findViewById(R.id.ll_lesson);
        final LinearLayout backs = a.findViewById(R.id.ll_back);
        // The two lesson rows come from new_class and the replay row from review_s, asked for
        // chapter 4 as the first tab is selected.
        waitFor(() -> lessons.getChildCount() == 2 && backs.getChildCount() == 1);
        assertTrue(call("/newclass/review_s").form.contains("c_id=4"));
        assertEquals("tk", call("/newclass/review_s").authorization);

        backs.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("回放一", next.getStringExtra("videoTitle"));
        // cid is the replay's id 9 and sid is the s_id extra.
        assertEquals("9", next.getStringExtra("cid"));
        assertEquals("3", next.getStringExtra("sid"));
        lessons.getChildAt(1).performClick();
        next = shadowOf(a).getNextStartedActivity();
        // A lesson click passes every lesson as videoDatas and the clicked lesson's video_id, here
        // the second one's v5.
        ArrayList<HuodeVideoInfo> videos = next.getParcelableArrayListExtra("videoDatas");
        assertEquals(2, videos.size());
        assertEquals("v5", next.getStringExtra("videoId"));

        // another chapter loads its own lessons
        tabs.getTabAt(1).select();
        // call() returns only the latest review_s request, so this waits until the chapter 5
        // request arrives.
        waitFor(() -> call("/newclass/review_s").form.contains("c_id=5"));
    }

    @Test
    public void liveCourseAndErrors() throws Exception {
        NewCopySowCatalogueActivity a = open(1);
        final LinearLayout lessons = a.findViewById(R.id.ll_lesson);
        waitFor(() -> lessons.getChildCount() == 2);
        // The lesson text is the start_time, two spaces, then the name.
        assertEquals("09:00  第一章", ((TextView) lessons.getChildAt(0)).getText().toString());
        lessons.getChildAt(0).performClick();
        // Nothing was started, so a live lesson click opens no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // no review_s data: the stand-in's 404 shows as the fragment's message
        final TextView msg = a.findViewById(R.id.tv_msg);
        waitFor(() -> msg.getText().toString().contains("404"));
    }

    @Test
    public void liveNotices() throws Exception {
        write("newclass/live_notice", "{\"err\":0,\"data\":[{\"name\":\"冲刺直播\",\"start_time\":\"2020-05-01 19:00\",\"teacher\":\"李\"}]}");
        NewCopySowCatalogueActivity a = open(2);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // a is reassigned below, so each lambda gets its own final copy.
        final NewCopySowCatalogueActivity b = a;
        waitFor(() -> ((RecyclerView) b.findViewById(R.id.recycler)).getChildCount() == 1);
        RecyclerView list = a.findViewById(R.id.recycler);
        // The row joins start_time, name and teacher, two spaces apart.
        assertEquals("2020-05-01 19:00  冲刺直播  李", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(call("/newclass/live_notice").form.contains("s_id=3"));

        write("newclass/live_notice", "{\"err\":0,\"data\":[]}");
        // A fresh activity is opened so the empty answer is read by a new screen.
        a = open(2);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        final NewCopySowCatalogueActivity c = a;
        waitFor(() -> ((TextView) c.findViewById(R.id.tv_msg)).getText().toString().equals("暂无直播预告"));
    }
}
