/*
 * Tests handout paging on NewJiangYiActivity: a first page of 15 fills the list, a pull-up at the
 * list's end asks for page 2, and a page shorter than 15 stops further requests. pullUp scrolls to
 * the end and sends a raw touch pair, and page(n) builds an answer of n named entries.
 */
package io.students.lingzhe.activity.jiangyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newcourse.CourseTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiStandIn;

/** Handouts: 15 a page, the next page on pulling up, no more once a page is short. */
@RunWith(RobolectricTestRunner.class)
public class NewJiangYiActivityTest extends CourseTestBase {

    /**
     * page(0) gives an empty data array; the numbers after the fixed name prefix run from 0 to
     * n-1.
     */
    private static String page(int n) {
        StringBuilder sb = new StringBuilder("{\"err\":0,\"data\":[");
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"name\":\"讲义").append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** Scrolls the list to its end and pulls up there. */
    private static void pullUp(View v, LinearLayout list) {
        ((View) list.getParent()).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // A down at y 500 and an up at y 100, 100 ms apart with no move events between, so the
        // finger travels 400 pixels upward.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void pagesUntilShort() throws Exception {
        write("newclass/new_handout", page(15));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewJiangYiActivity.class);
        intent.putExtra("sid", "3");
        final NewJiangYiActivity a = Robolectric.buildActivity(NewJiangYiActivity.class, intent).setup().get();
        final LinearLayout list = a.findViewById(R.id.ll_list);
        waitFor(() -> list.getChildCount() == 15);
        String form = call("/newclass/new_handout").form;
        // The first request carries page=1, the sid from the intent extra and count=15.
        assertTrue(form, form.contains("page=1") && form.contains("sid=3") && form.contains("count=15"));
        assertEquals("tk", call("/newclass/new_handout").authorization);

        write("newclass/new_handout", page(2));
        View refresh = a.findViewById(R.id.refresh);
        pullUp(refresh, list);
        // 15 rows plus the 2 items of the short second page gives 17.
        waitFor(() -> list.getChildCount() == 17);
        assertTrue(call("/newclass/new_handout").form.contains("page=2"));
        assertEquals(View.VISIBLE, ((ViewGroup) refresh).getChildAt(1).getVisibility());
        pullUp(refresh, list);
        // After the second pull the main looper is run once more; exactly two requests in total
        // means the short page stopped a third.
        Thread.sleep(200);
        waitFor(() -> true);
        assertEquals(2, ApiStandIn.calls.stream().filter(c -> c.path.equals("/newclass/new_handout")).count());
    }
}
