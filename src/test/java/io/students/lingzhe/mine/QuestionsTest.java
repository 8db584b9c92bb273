/*
 * Drives the question-and-answer screens of MyQuestionsActivity under Robolectric, using the
 * answers that the MineTestBase helpers write for each API path. The first test loads the user's
 * question list, picks a project and a picture, and submits a question. It then opens the
 * question's picture and sends a follow-up on a reply floor through a dialog. The second test
 * moves to the all-questions tab, checks the first 15-row page, and drags the list upward so that
 * page 2 is appended. The third test starts two page requests from a new AskQuestionPresenter and
 * checks that stop() keeps both results out of the list.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.PhotoViewActivity;
import io.students.lingzhe.activity.my.MyQuestionsActivity;
import io.students.lingzhe.fragment.question.AllQuestionFragment;
import io.students.lingzhe.presenter.MyPresenter.AskQuestionPresenter;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiStandIn;

/** Q&A: ask with a picture, the list with replies, a picture, a follow-up on a reply floor; all questions. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends MineTestBase {

    @Test
    public void askListAndFollowUp() throws Exception {
        // Two projects, with ids 3 and 5. The click on child 1 selects the second one, so the
        // submitted body must carry pid 5.
        write("login/p_list", "{\"err\":0,\"data\":[{\"id\":\"3\",\"name\":\"会计\"},{\"id\":\"5\",\"name\":\"税法\"}]}");
        // One question with one picture URL and one reply with id 11. That reply id comes back as
        // rid in the follow-up body.
        write("blem/qlist", "{\"data\":{\"ques\":[{\"title\":\"折旧怎么算\",\"content\":\"请老师讲讲\",\"at\":\"1600000000\","
                + "\"pname\":\"会计\",\"qtname\":\"教材\",\"pic_urls\":[\"http://img.example/q.png\"],"
                + "\"reps\":[{\"id\":\"11\",\"content\":\"按年限平均法\"}]}]}}");
        // The upload answer's data is the same URL as the listed picture, and the submit body
        // carries it as pic_urls.
        write("person/upload", "{\"err\":0,\"data\":\"http://img.example/q.png\"}");
        write("blem/qsubmit", "{\"err\":0,\"msg\":\"提问成功\"}");
        write("blem/qagain", "{\"err\":0,\"msg\":\"追问成功\"}");
        // setup() runs the activity through create, start and resume, so the first page is
        // requested without any click.
        MyQuestionsActivity page = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        View list = page.findViewById(R.id.ques_list);
        // The list fills asynchronously, so this polls until the title, the content and the reply
        // text all show.
        await(() -> texts(list).contains("折旧怎么算") && texts(list).contains("请老师讲讲")
                && texts(list).contains("按年限平均法"));
        assertTrue(call("blem/qlist").query.contains("page=1"));

        // The project entries from login/p_list become children of this group in answer order.
        ViewGroup projects = page.findViewById(R.id.projects);
        await(() -> projects.getChildCount() == 2);
        projects.getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.title)).setText("税率");
        page.findViewById(R.id.pick).performClick();
        // The pick button starts an activity for a result. Capturing its intent lets the test
        // answer it as the picker would.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // A one-byte file in the temporary folder serves as the chosen picture. Its content is
        // never checked.
        File png = data.newFile("q.png");
        Files.write(png.toPath(), new byte[]{5});
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After the result is delivered, the button label counts the attached pictures. Here that
        // is one.
        await(() -> text(page, R.id.pick).equals("添加图片 (1)"));
        page.findViewById(R.id.submit).performClick();
        // The toast text is the msg of the blem/qsubmit answer.
        toast("提问成功");
        String body = call("blem/qsubmit").form;
        // The fields arrive as JSON-style pairs in the form: pid 5 from the second project, the
        // typed title, and the URL from the upload answer.
        assertTrue(body, body.contains("\"pid\":\"5\"") && body.contains("\"title\":\"税率\"")
                && body.contains("\"pic_urls\":\"http://img.example/q.png\""));
        // The request must carry the token "tk" as its Authorization header.
        assertEquals("tk", call("blem/qsubmit").authorization);
        // After a successful submit the title field is emptied for the next question.
        assertEquals("", text(page, R.id.title));

        // image1 in the listed row shows the question's picture. Clicking it opens
        // PhotoViewActivity with the URLs in the "list" extra.
        list.findViewById(R.id.image1).performClick();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://img.example/q.png", photo.getStringArrayListExtra("list").get(0));

        ((ViewGroup) list.findViewById(R.id.floors_parent)).getChildAt(0).performClick();
        // Clicking a reply floor opens an AlertDialog, which is picked up as the most recent
        // dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input has no id to look up, so its first EditText is found by walking the
        // window's views.
        findEdit(dialog.getWindow().getDecorView()).setText("还有别的方法吗");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("追问成功");
        String again = call("blem/qagain").form;
        // The follow-up names the reply it answers, rid 11 from the list answer, together with the
        // typed text.
        assertTrue(again, again.contains("\"rid\":\"11\"") && again.contains("还有别的方法吗"));
    }

    /**
     * Depth-first search that checks v itself before its children in child order. It returns the
     * first EditText found, or null if the tree holds none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void allQuestionsTabPages() throws Exception {
        // This answer only matters at the end, when the test switches back to the user's own
        // questions.
        write("blem/qlist", "{\"data\":{\"ques\":[{\"title\":\"折旧怎么算\",\"at\":\"1600000000\"}]}}");
        // Builds 15 rows titled 问0 to 问14. That is exactly the count=15 the request asks for, so
        // the first page is full.
        StringBuilder rows = new StringBuilder("{\"err\":0,\"data\":[");
        for (int i = 0; i < 15; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"nickname\":\"小王\",\"title\":\"问").append(i).append("\",\"content\":\"内容\"}");
        }
        write("blem/b_mlistall", rows + "]}");
        MyQuestionsActivity page = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        page.findViewById(R.id.all_ques).performClick();
        // ll_list exists only after the all-questions fragment is created, so the lookup is
        // null-checked on each poll.
        await(() -> page.findViewById(R.id.ll_list) != null && ((ViewGroup) page.findViewById(R.id.ll_list)).getChildCount() == 15);
        ViewGroup list = page.findViewById(R.id.ll_list);
        // Each row reads "nickname：title", then a newline, then the content.
        assertEquals("小王：问0\n内容", texts(list.getChildAt(0)).trim());
        assertTrue(call("blem/b_mlistall").query, call("blem/b_mlistall").query.contains("page=1")
                && call("blem/b_mlistall").query.contains("count=15"));
        assertEquals("tk", call("blem/b_mlistall").authorization);

        // The next page has one row. It is written before the drag so that the page-2 request
        // receives it.
        write("blem/b_mlistall", "{\"err\":0,\"data\":[{\"nickname\":\"小李\",\"title\":\"问15\",\"content\":\"内容\"}]}");
        ((View) list.getParent()).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        View refresh = page.findViewById(R.id.refresh);
        // A down at y=500 and an up at y=100, 100 ms later, make a 400-pixel upward drag on the
        // refresh view.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        // 15 + 1 = 16 rows: the second page is appended, not swapped in.
        await(() -> list.getChildCount() == 16);
        assertTrue(call("blem/b_mlistall").query.contains("page=2"));
        assertEquals("小李：问15\n内容", texts(list.getChildAt(15)).trim());

        page.findViewById(R.id.mine_ques).performClick();
        // Switching back to the user's own questions shows the blem/qlist answer again.
        await(() -> page.findViewById(R.id.ques_list) != null && texts(page.findViewById(R.id.ques_list)).contains("折旧怎么算"));
    }

    @Test
    public void stopCancelsEveryPageInFlight() throws Exception {
        write("blem/b_mlistall", "{\"err\":0,\"data\":[{\"nickname\":\"小王\",\"title\":\"问\",\"content\":\"内容\"}]}");
        MyQuestionsActivity page = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
        page.findViewById(R.id.all_ques).performClick();
        await(() -> page.findViewById(R.id.ll_list) != null && ((ViewGroup) page.findViewById(R.id.ll_list)).getChildCount() == 1);
        ViewGroup list = page.findViewById(R.id.ll_list);
        // ApiStandIn.calls is shared and static. It is cleared so that the count below sees only
        // the two new requests.
        ApiStandIn.calls.clear();
        // The presenter is bound to the fragment already on screen, so its results would land in
        // the same list.
        AskQuestionPresenter presenter = new AskQuestionPresenter((AllQuestionFragment) page.getSupportFragmentManager().findFragmentById(R.id.list_box));
        presenter.allQuestion(2, new HashMap<>());
        presenter.allQuestion(3, new HashMap<>());
        while (ApiStandIn.calls.stream().filter(c -> c.path.endsWith("b_mlistall")).count() < 2) Thread.sleep(5);
        presenter.stop();
        // Idles the main looper 100 times over about a second, giving any late result the chance
        // to be posted.
        for (int i = 0; i < 100; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        // Still the single row from the first load: neither page 2 nor page 3 was added.
        assertEquals(1, list.getChildCount());
    }
}
