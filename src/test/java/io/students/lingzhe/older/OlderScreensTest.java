/*
 * Runs each older screen through its job against ApiStandIn, which serves the JSON written for
 * each path into a per-test temporary folder. Every test starts with token "t1" in
 * SharedPreferencesUtil, and call() asserts that token on each request it returns. A test writes
 * answers, launches an activity, and finds text in its laid-out views. It clicks, then reads the
 * recorded request and the next started intent, which usually launches the following screen.
 * Rewriting a path between steps changes later answers: this is how the tests reach failure and
 * refusal branches. The last test checks that MainFragmentPresenter.stop() discards results still
 * in flight.
 */
package io.students.lingzhe.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.bank.CheckErrorParsingActivity;
import io.students.lingzhe.activity.bank.CheckParsingActivity;
import io.students.lingzhe.activity.bank.CollectionQuestionActivity;
import io.students.lingzhe.activity.bank.DoExerciseActivity;
import io.students.lingzhe.activity.bank.ResultReportActivity;
import io.students.lingzhe.activity.course.MyCourseActivity;
import io.students.lingzhe.activity.course.ProjectDetailActivity;
import io.students.lingzhe.activity.course.ProjectItemActivity;
import io.students.lingzhe.activity.course.RecodeActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newcourse.NewDownloadCourseActivity;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.fragment.MainFragment;
import io.students.lingzhe.presenter.MainPresenter.MainFragmentPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** The older screens, each job through its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * A new folder for each test. It is also the server's root, so answers never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // call() asserts that every request it returns carries this token as Authorization.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "t1");
        // The call list is static and shared, so it is cleared before each test.
        ApiStandIn.calls.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * For example, "class/c_get" becomes class/c_get.json under the folder, with parent
     * directories created as needed. Writing the same path again replaces the answer for the
     * requests that follow.
     */
    private void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 seconds, idling the main looper each round.
     * It returns quietly on timeout, so callers assert afterwards. The final idle runs work posted
     * after the last poll.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return start(cls, intent).get();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setClass fills in the component, so both a bare new Intent() and one captured from
        // next() start the wanted class. visible() attaches the window, which isShown() needs.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().visible();
    }

    /** The TextView showing text (laid out first, so lists have their rows), or null. */
    private static TextView find(Activity a, String text) {
        // Measures and lays out the window at 480 by 1600 before searching, so adapter-backed
        // lists have created their rows.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return find(root, text);
    }

    /**
     * Depth-first search that needs an exact text match and a shown view. Hidden views never
     * match, which lets absence checks such as the analysis's option letters work.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView shown(Activity a, String text) throws Exception {
        // Waits for the text to appear and asserts with its text in the message if it never does.
        await(() -> find(a, text) != null);
        TextView t = find(a, text);
        assertNotNull(text + " not shown", t);
        return t;
    }

    /** The button with that text in the row showing rowText. */
    private static void clickInRow(Activity a, String rowText, String button) throws Exception {
        // The label's parent is taken as the row. Searching only inside it keeps same-text buttons
        // in other rows from being hit.
        ViewGroup row = (ViewGroup) shown(a, rowText).getParent();
        find(row, button).performClick();
    }

    /**
     * Waits for the request, then returns the latest one whose path ends with the given path,
     * after checking token "t1".
     */
    private static ApiStandIn.Call call(String path) throws Exception {
        await(() -> last(path) != null);
        ApiStandIn.Call c = last(path);
        assertNotNull(path + " not requested", c);
        assertEquals("t1", c.authorization);
        return c;
    }

    /**
     * Keeps the last match, so a repeated request returns its newest call. Matching by suffix
     * compares the given path with the recorded one without its leading slash.
     */
    private static ApiStandIn.Call last(String path) {
        ApiStandIn.Call found = null;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.endsWith(path)) found = c;
        }
        return found;
    }

    private static Intent next(Activity a, Class<?> cls) {
        // Takes the next started intent off the queue, so repeated calls walk the starts in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void courseSectionsAndResources() throws Exception {
        // These course answers put their list under "date".
        write("class/c_course", "{\"date\":{\"list\":[{\"s_year\":2020,\"s_name\":\"Intro\",\"s_id\":8}]}}");
        write("class/c_get", "{\"date\":{\"list\":[{\"s_name\":\"Lesson 1\",\"s_id\":9,\"videoid\":\"v9\"}]}}");
        write("class/co_add", "{\"err\":0,\"msg\":\"collected\"}");

        ActivityController<ProjectDetailActivity> details = start(ProjectDetailActivity.class, new Intent().putExtra("cid", 5));
        ProjectDetailActivity detail = details.get();
        // The row label joins s_year and s_name: "2020 Intro".
        clickInRow(detail, "2020 Intro", "下载");
        next(detail, NewDownloadCourseActivity.class);
        clickInRow(detail, "2020 Intro", "去学习");
        assertEquals("cid=5", call("class/c_course").query);
        Intent section = next(detail, ProjectItemActivity.class);
        // The section's s_id, 8, is passed on as the sid extra.
        assertEquals(8, section.getIntExtra("sid", 0));
        // Pausing and stopping the details screen leaves only the next screen resumed.
        details.pause().stop();

        ActivityController<ProjectItemActivity> items = start(ProjectItemActivity.class, section);
        ProjectItemActivity item = items.get();
        clickInRow(item, "Lesson 1", "收藏");
        // The section is requested with sid 8 as a form field. Collecting the lesson sends its own
        // s_id, 9, as the query.
        assertEquals("sid=8", call("class/c_get").form);
        assertEquals("sid=9", call("class/co_add").query);
        await(() -> "collected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("collected", ShadowToast.getTextOfLatestToast());
        clickInRow(item, "Lesson 1", "去学习");
        Intent play = next(item, NewSpeedPlayActivity.class);
        items.pause().stop();
        // The play intent starts the player. Its title comes from the lesson's s_name.
        NewSpeedPlayActivity player = launch(NewSpeedPlayActivity.class, play);
        assertEquals("Lesson 1", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        String record = call("newclass/new_record").query;
        // The player records the lesson: video_id from videoid, cid from the lesson's s_id 9, and
        // sid 8 from the section.
        assertTrue(record, record.contains("video_id=v9") && record.contains("cid=9") && record.contains("sid=8"));

        // an answer without "date" fails
        write("class/c_get", "{\"err\":1}");
        launch(ProjectItemActivity.class, new Intent().putExtra("sid", 8));
        // the player's own answers may toast after it
        await(() -> ShadowToast.showedToast("失败"));
        assertTrue(ShadowToast.showedToast("失败"));
    }

    @Test
    public void collectedQuestions() throws Exception {
        // Two collected questions, with tids 4 and 5, both collected at the same time.
        write("topic/c_list", "{\"data\":{\"list\":[{\"tcoll_at\":1600000000,\"tcoll_tname\":\"Q1\",\"tcoll_tid\":4},"
                + "{\"tcoll_at\":1600000000,\"tcoll_tname\":\"Q2\",\"tcoll_tid\":5}]}}");
        write("topic/c_del", "{\"err\":0,\"msg\":\"removed\"}");
        CollectionQuestionActivity a = launch(CollectionQuestionActivity.class, new Intent());
        clickInRow(a, "Q1", "开始练习");
        // Starting practice passes the row's tid, 4, to DoExerciseActivity.
        assertEquals(4, next(a, DoExerciseActivity.class).getIntExtra("tid", 0));
        clickInRow(a, "Q2", "取消收藏");
        assertEquals("tid=5", call("topic/c_del").query);
        // A successful removal drops only the Q2 row, and the answer's msg is toasted.
        await(() -> find(a, "Q2") == null);
        assertNull(find(a, "Q2"));
        assertNotNull(find(a, "Q1"));
        assertEquals("removed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answeringHandInReportAndAnalysis() throws Exception {
        // In question 1 the correct option is B, and its log holds a recorded answer of A.
        // Question 2 has no log.
        String q1 = "{\"t_id\":1,\"t_name\":\"1+1?\",\"t_selec\":\"B\",\"text\":[{\"t_selec\":\"A\",\"t_ques\":\"one\"},"
                + "{\"t_selec\":\"B\",\"t_ques\":\"two\"}],\"log\":[{\"tlog_answer\":\"A\"}]}";
        write("topic/to_list", "{\"date\":{\"list\":[" + q1 + ",{\"t_id\":2,\"t_name\":\"2+2?\",\"t_selec\":\"A\","
                + "\"text\":[{\"t_selec\":\"A\",\"t_ques\":\"four\"}]}]}}");
        write("topic/t_add", "{\"err\":0,\"msg\":\"recorded\"}");
        // The data value "77" becomes the eid passed to the wrong-answer screen.
        write("topic/exam_add", "{\"err\":0,\"msg\":\"score 80\",\"data\":\"77\"}");
        // The wrong-answer list reuses question 1 under a new title.
        write("topic/exam_wrong", "{\"date\":{\"list\":[" + q1.replace("1+1?", "wrong one") + "]}}");

        ActivityController<DoExerciseActivity> exercise = Robolectric.buildActivity(DoExerciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoExerciseActivity.class).putExtra("tid", 3)).setup().visible();
        DoExerciseActivity ex = exercise.get();
        shown(ex, "1+1?");
        // The exercise list is requested with tid 3 as a form field.
        assertEquals("tid=3", call("topic/to_list").form);
        // no answer marked: the option letters show, none is ticked
        shown(ex, "A");
        shown(ex, "B");
        ListView lv = ex.findViewById(R.id.lv);
        // Position 1 is the second option, B.
        lv.performItemClick(null, 1, 1);
        shown(ex, "recorded");
        // The chosen option is recorded at once with the question's t_id.
        assertEquals("answer=B&tid=1", call("topic/t_add").query);
        View chosen = (View) find(ex, "two").getParent();
        // The chosen option's background becomes 0xFFE3ECFF. The other option stays white,
        // 0xFFFFFFFF.
        assertEquals(0xFFE3ECFF, ((GradientDrawable) chosen.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, ((GradientDrawable) ((View) find(ex, "one").getParent()).getBackground()).getColor().getDefaultColor());
        ex.findViewById(R.id.next).performClick();
        shown(ex, "2+2?");
        // "交卷" appears on the second, last question.
        shown(ex, "交卷").performClick();
        assertEquals("tid=3", call("topic/exam_add").query);
        // The report screen starts only after the exam_add answer arrives, so this waits for it.
        await(() -> shadowOf(ex).peekNextStartedActivity() != null);
        Intent result = next(ex, ResultReportActivity.class);
        exercise.pause().stop();

        ActivityController<ResultReportActivity> reported = Robolectric.buildActivity(ResultReportActivity.class, result).setup().visible();
        ResultReportActivity report = reported.get();
        // The report shows the exam_add msg.
        shown(report, "score 80");
        report.findViewById(R.id.wrong).performClick();
        assertEquals("77", next(report, CheckErrorParsingActivity.class).getStringExtra("eid"));
        report.findViewById(R.id.parsing).performClick();
        // The analysis gets the same tid, 3, as the exercise.
        assertEquals(3, next(report, CheckParsingActivity.class).getIntExtra("tid", 0));
        reported.pause().stop();

        // the analysis marks the right answer (B) and the recorded wrong one (A), and records nothing
        CheckParsingActivity check = launch(CheckParsingActivity.class, new Intent().putExtra("tid", 3));
        shown(check, "two");
        // In the analysis the option letters and the hand-in button are not shown.
        assertNull(find(check, "A"));
        assertNull(find(check, "B"));
        assertNull(find(check, "交卷"));

        CheckErrorParsingActivity wrong = launch(CheckErrorParsingActivity.class, new Intent().putExtra("eid", "77"));
        shown(wrong, "wrong one");
        // The wrong-answer list is requested with the eid as a form field.
        assertEquals("eid=77", call("topic/exam_wrong").form);
    }

    @Test
    public void listeningRecordsAndCollectedCourses() throws Exception {
        write("class/r_list", "{\"date\":{\"list\":[{\"r_id\":11,\"s_name\":\"Rec A\"}]}}");
        write("class/r_del", "{\"err\":0,\"msg\":\"deleted\"}");
        write("class/co_list", "{\"date\":{\"list\":[{\"s_id\":12,\"s_name\":\"Coll A\"}]}}");
        // The first removal is refused with err 1, so the refusal branch runs before success.
        write("class/co_del", "{\"err\":1,\"msg\":\"refused\"}");

        MyCourseActivity records = launch(MyCourseActivity.class, new Intent());
        shown(records, "Rec A");
        // Listening records are requested as page 1 in the form.
        assertEquals("page=1", call("class/r_list").form);
        shown(records, "删除").performClick();
        assertEquals("rid=11", call("class/r_del").query);
        // The row is already gone once the delete request is seen, before its answer is toasted.
        assertNull(find(records, "Rec A"));
        await(() -> "deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());

        RecodeActivity courses = launch(RecodeActivity.class, new Intent());
        shown(courses, "Coll A");
        // Only checks that the collected list was requested with the token.
        call("class/co_list");
        shown(courses, "取消收藏").performClick();
        assertEquals("sid=12", call("class/co_del").query);
        await(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        // A refused cancel keeps the row and toasts the answer's msg.
        assertNotNull(find(courses, "Coll A"));
        // Rewriting the answer makes the second click succeed and remove the row.
        write("class/co_del", "{\"err\":0,\"msg\":\"cancelled\"}");
        shown(courses, "取消收藏").performClick();
        await(() -> find(courses, "Coll A") == null);
        assertNull(find(courses, "Coll A"));
        assertEquals("cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderHomeFromMineTab() throws Exception {
        write("blem/r_list", "{\"data\":[{\"title\":\"Banner 1\"}]}");
        write("class/c_list", "{\"data\":[{\"id\":5,\"name\":\"Bought A\"}]}");
        write("class/cp_ject", "{\"data\":[{\"id\":6,\"name\":\"Rec B\"}]}");
        write("course/lib_type", "{\"info\":[{\"id\":3,\"name\":\"Lib 3\"}]}");
        write("topic/c_add", "{\"err\":0,\"msg\":\"lib collected\"}");

        // Tab 3 opens the mine tab, where "学习中心" leads to the older home.
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("tab", 3));
        shown(home, "学习中心").performClick();
        shown(home, "Banner 1");
        shown(home, "Rec B");
        shown(home, "Bought A").performClick();
        // The bought course's id, 5, becomes the cid for ProjectDetailActivity.
        assertEquals(5, next(home, ProjectDetailActivity.class).getIntExtra("cid", 0));
        shown(home, "听课记录").performClick();
        next(home, MyCourseActivity.class);
        shown(home, "收藏课程").performClick();
        next(home, RecodeActivity.class);
        shown(home, "收藏试题").performClick();
        next(home, CollectionQuestionActivity.class);

        // "章节练习" asks for library type 1. "历年真题" asks for type 2 further down.
        shown(home, "章节练习").performClick();
        clickInRow(home, "Lib 3", "收藏");
        assertEquals("type=1", call("course/lib_type").query);
        assertEquals("tid=3", call("topic/c_add").query);
        await(() -> "lib collected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lib collected", ShadowToast.getTextOfLatestToast());
        ((View) shown(home, "Lib 3").getParent()).performClick();
        assertEquals(3, next(home, DoExerciseActivity.class).getIntExtra("tid", 0));

        home.onBackPressed();
        // An answer without data makes the type-2 list show the failure text.
        write("course/lib_type", "{\"err\":1}");
        shown(home, "历年真题").performClick();
        shown(home, "失败");
        assertEquals("type=2", call("course/lib_type").query);
    }

    @Test
    public void stopCancelsEveryRequestInFlight() throws Exception {
        write("blem/r_list", "{\"data\":[{\"title\":\"Banner 1\"}]}");
        write("class/c_list", "{\"data\":[{\"id\":5,\"name\":\"Bought A\"}]}");
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("tab", 3));
        shown(home, "学习中心").performClick();
        shown(home, "Banner 1");
        shown(home, "Bought A");
        // The older home fragment sits in android.R.id.content.
        MainFragment page = (MainFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ViewGroup list = page.getView().findViewById(R.id.list);
        // The row count is taken before the new requests, as the baseline they must not change.
        int rows = list.getChildCount();
        ApiStandIn.calls.clear();
        // The same one-entry map serves as both arguments of bannerlist and as the argument of
        // buyClass.
        Map<String, Object> m = new HashMap<>();
        m.put("page", 1);
        MainFragmentPresenter presenter = new MainFragmentPresenter(page);
        presenter.bannerlist(m, m);
        presenter.buyClass(m);
        while (last("blem/r_list") == null || last("class/c_list") == null) Thread.sleep(5);
        presenter.stop();
        // Gives any late result about 3 seconds to add rows. The count must still equal the
        // baseline.
        await(() -> list.getChildCount() > rows);
        assertEquals(rows, list.getChildCount());
    }
}
