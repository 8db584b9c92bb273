/*
 * Walks collected courses: NewCollectCourseActiity lists one class from coll_class_list, and a
 * click opens NewCollectCourseListActivity for that class, whose RecyclerView shows its two
 * courses from co_list. The first course's collect button is clicked twice, checking a co_del and
 * then a co_add request and the label flip after each, and a click on the second name opens the
 * player with the course list.
 */
package io.students.lingzhe.activity.newcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Collected courses: the classes, one class's courses, uncollect and collect again from the list. */
@RunWith(RobolectricTestRunner.class)
public class NewCollectCourseActiityTest extends CourseTestBase {

    @Test
    public void classesCoursesAndUncollect() throws Exception {
        write("person/coll_class_list", "{\"err\":0,\"data\":[{\"id\":12,\"name\":\"会计\",\"count\":2}]}");
        write("person/co_list", "{\"err\":0,\"data\":[{\"id\":31,\"name\":\"第一讲\",\"video_id\":\"v31\",\"sid\":3},"
                + "{\"id\":32,\"name\":\"第二讲\",\"video_id\":\"v32\",\"sid\":3}]}");
        final NewCollectCourseActiity a = Robolectric.buildActivity(NewCollectCourseActiity.class).setup().get();
        final LinearLayout classes = a.findViewById(R.id.ll_list);
        waitFor(() -> classes.getChildCount() == 1);
        // The row reads the class name followed by its count in parentheses.
        assertEquals("会计 (2)", ((TextView) classes.getChildAt(0)).getText().toString());
        classes.getChildAt(0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(NewCollectCourseListActivity.class.getName(), intent.getComponent().getClassName());

        // The list activity is built from the intent the click started, so the class id and name
        // reach it through that intent.
        final NewCollectCourseListActivity b = Robolectric.buildActivity(NewCollectCourseListActivity.class, intent).setup().get();
        final RecyclerView list = b.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("会计", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
        // The class id goes in the query string, as cid.
        assertEquals("cid=12", call("/person/co_list").query);
        assertEquals("tk", call("/person/co_list").authorization);
        TextView name = list.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("第二讲", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_coll).performClick();
        waitFor(() -> call("/person/co_del") != null);
        // The course's id 31 is sent, not its video_id.
        assertEquals("cid=31", call("/person/co_del").query);
        // The label has to flip before the second click, which then sends co_add for the same
        // course.
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_coll)).getText().toString().equals("收藏"));
        list.getChildAt(0).findViewById(R.id.tv_coll).performClick();
        waitFor(() -> call("/person/co_add") != null);
        assertEquals("cid=31", call("/person/co_add").query);
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_coll)).getText().toString().equals("取消收藏"));

        name.performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(NewSpeedPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二讲", next.getStringExtra("videoTitle"));
        // cid is the clicked course's id as a string, and videoDatas holds both courses of the
        // list.
        assertEquals("32", next.getStringExtra("cid"));
        assertTrue(next.getBooleanExtra("coll", false));
        assertEquals(2, next.getParcelableArrayListExtra("videoDatas").size());
    }
}
