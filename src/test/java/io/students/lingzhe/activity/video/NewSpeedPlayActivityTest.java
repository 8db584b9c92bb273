/*
 * Launches NewSpeedPlayActivity with two videos, v2 current, cid 21 and sid 3, against answers
 * written through CourseTestBase. It checks the title and list, the new_record and est_add calls
 * made at start, a failing then a working collect, the switch to another video with its own record
 * and uncollect, and the jump to NewJiangYiActivity carrying sid.
 */
package io.students.lingzhe.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.jiangyi.NewJiangYiActivity;
import io.students.lingzhe.activity.newcourse.CourseTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The player: chosen video and list, listening record and study day, collect/uncollect. */
@RunWith(RobolectricTestRunner.class)
public class NewSpeedPlayActivityTest extends CourseTestBase {

    @Test
    public void showsRecordsAndCollects() throws Exception {
        // co_add first answers err 1 so the first tap leaves the label unchanged; it is rewritten
        // to succeed before the second tap.
        write("newclass/new_record", "{\"err\":0,\"msg\":\"ok\"}");
        write("newclass/est_add", "{\"err\":0,\"msg\":\"ok\"}");
        write("person/co_add", "{\"err\":1,\"msg\":\"收藏失败\"}");
        ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
        videos.add(new HuodeVideoInfo("第一讲", "v1", "60", "", "王"));
        videos.add(new HuodeVideoInfo("第二讲", "v2", "60", "", "王"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSpeedPlayActivity.class);
        intent.putExtra("videoId", "v2");
        intent.putExtra("videoTitle", "第二讲");
        intent.putExtra("cid", "21");
        intent.putExtra("sid", "3");
        intent.putParcelableArrayListExtra("videoDatas", videos);
        final NewSpeedPlayActivity a = Robolectric.buildActivity(NewSpeedPlayActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tv_title);
        final TextView coll = a.findViewById(R.id.tv_coll);
        LinearLayout list = a.findViewById(R.id.ll_list);
        assertEquals("第二讲", title.getText().toString());
        // One child per entry in videoDatas.
        assertEquals(2, list.getChildCount());

        // Both requests are made on start, without any tap.
        waitFor(() -> call("/newclass/new_record") != null && call("/newclass/est_add") != null);
        String query = call("/newclass/new_record").query;
        assertTrue(query, query.contains("cid=21") && query.contains("sid=3") && query.contains("video_id=v2"));
        // Both carry the token tk held by CourseTestBase.
        assertEquals("tk", call("/newclass/new_record").authorization);
        assertEquals("tk", call("/newclass/est_add").authorization);

        assertEquals("收藏", coll.getText().toString());
        coll.performClick();
        waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed collect keeps "收藏"; only success switches the label to "取消收藏".
        assertEquals("收藏", coll.getText().toString());
        write("person/co_add", "{\"err\":0,\"msg\":\"ok\"}");
        coll.performClick();
        waitFor(() -> coll.getText().toString().equals("取消收藏"));
        query = call("/person/co_add").query;
        assertTrue(query, query.contains("cid=21") && query.contains("video_id=v2"));

        // a chosen row becomes the current video: its title, its record, the one uncollected
        list.getChildAt(0).performClick();
        // The title changes during the tap, before any request is answered.
        assertEquals("第一讲", title.getText().toString());
        waitFor(() -> call("/newclass/new_record").query.contains("video_id=v1"));
        assertTrue(call("/newclass/new_record").query.contains("cid=21"));
        coll.performClick();
        // Asserted straight after the tap, so the label changes before co_del is answered.
        assertEquals("收藏", coll.getText().toString());
        waitFor(() -> call("/person/co_del") != null);
        query = call("/person/co_del").query;
        assertTrue(query, query.contains("cid=21") && query.contains("video_id=v1"));

        a.findViewById(R.id.tv_jiangyi).performClick();
        // The intent is only recorded, not started; sid is passed on as the string "3".
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewJiangYiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("sid"));
    }
}
