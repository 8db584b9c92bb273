/*
 * Covers feedback in three steps: submitting a typed report with one picked image, listing earlier
 * feedback with a tappable picture, and rebinding one list row across rows with different picture
 * counts. The submit test seeds both the upload and the submit responses first. Picking a picture
 * triggers an upload, and the URL it returns must then appear in the submitted form.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.PhotoViewActivity;
import io.students.lingzhe.activity.newmy.NewFeedActivity;
import io.students.lingzhe.activity.newmy.NewFeedListActivity;
import io.students.lingzhe.adapter.newmine.NewFeedListAdapter;
import io.students.lingzhe.bean.NewFeedListBean;
import io.students.lingzhe.util.GsonUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Feedback: submit with a picture, and the list of earlier feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends MineTestBase {

    @Test
    public void submitWithPicture() throws Exception {
        write("person/upload", "{\"err\":0,\"data\":\"http://img.example/f.png\"}");
        write("person/f_add", "{\"err\":0,\"msg\":\"感谢反馈\"}");
        // Child 1 of the type group is the one expected to send feed_type=内容问题.
        NewFeedActivity feed = Robolectric.buildActivity(NewFeedActivity.class).setup().get();
        ((ViewGroup) feed.findViewById(R.id.types)).getChildAt(1).performClick();
        ((EditText) feed.findViewById(R.id.content)).setText("视频卡顿");
        feed.findViewById(R.id.pick).performClick();
        // The picker result is fed back with a one-byte PNG. The pick button's label then counts
        // the attached pictures.
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        File png = data.newFile("f.png");
        Files.write(png.toPath(), new byte[]{7});
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> text(feed, R.id.pick).equals("添加图片 (1)"));
        feed.findViewById(R.id.submit).performClick();
        toast("感谢反馈");
        assertTrue(feed.isFinishing());
        String form = call("person/f_add").form;
        assertTrue(form, form.contains("feed_type=内容问题") && form.contains("feed_descs=视频卡顿")
                && form.contains("urls=http://img.example/f.png"));
        assertEquals("tk", call("person/f_add").authorization);
    }

    @Test
    public void listShowsFeedbackAndOpensPicture() throws Exception {
        // feed_type holds comma-separated types, which are shown one per line. top_at is in Unix
        // seconds.
        write("person/f_list", "{\"err\":0,\"data\":[{\"feed_descs\":\"视频卡顿\",\"top_at\":\"1600000000\","
                + "\"feed_type\":\"内容问题,其他\",\"urls\":[\"http://img.example/f.png\"]}]}");
        NewFeedListActivity list = Robolectric.buildActivity(NewFeedListActivity.class).setup().get();
        View rows = list.findViewById(R.id.recycler);
        await(() -> texts(rows).contains("视频卡顿") && texts(rows).contains("内容问题\n其他\n"));
        // 1600000000 s is 2020-09-13 12:26:40 UTC, so any time zone gives 2020-09-13 or
        // 2020-09-14. The prefix check accepts both.
        assertTrue(text(rows, R.id.time).startsWith("2020-09-1"));
        // Tapping the first picture opens PhotoViewActivity with the row's URLs in the list extra.
        rows.findViewById(R.id.img_one).performClick();
        Intent photo = shadowOf(list).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://img.example/f.png", photo.getStringArrayListExtra("list").get(0));
    }

    @Test
    public void reusedRowShowsAndEnablesEveryPicture() throws Exception {
        // The three rows carry no, one and three picture URLs. The first row closes its array
        // straight after the opening bracket.
        String row = "{\"feed_type\":\"其他\",\"top_at\":\"1600000000\",\"urls\":[";
        NewFeedListAdapter adapter = new NewFeedListAdapter(RuntimeEnvironment.getApplication(), GsonUtil.toList("[" + row + "]},"
                + row + "\"i.example/a\"]}," + row + "\"i.example/a\",\"i.example/b\",\"i.example/c\"]}]", NewFeedListBean.DataBean.class));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        for (int i = 0; i < 3; i++) adapter.onBindViewHolder(holder, i); // none, one, then three pictures
        // One holder is rebound in turn, so the three-picture bind must undo anything the earlier
        // binds hid or disabled. The container and the second and third images are checked only
        // after that last bind.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.lin_img).getVisibility());
        assertTrue(holder.itemView.findViewById(R.id.img_two).isEnabled() && holder.itemView.findViewById(R.id.img_three).isEnabled());
    }
}
