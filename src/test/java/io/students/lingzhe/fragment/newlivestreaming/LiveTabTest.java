/*
 * Drives HomeActivity's live tab under Robolectric against a local ApiStandIn HTTP server that
 * answers each request path from a JSON file under a temporary folder. Each test writes the
 * replies it needs, launches the activity, clicks or swipes, then polls until the UI settles. It
 * checks both the screen and the requests the server recorded. setUp stores a login token and
 * student flag in shared preferences and starts the server; tearDown stops it. Replies can be
 * rewritten or deleted mid-test, so one test can step through success, empty and failure answers.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newcourse.NewCopySowCatalogueActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.fadada.LoadingDialog;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** The live tab of HomeActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    /**
     * Root folder for the reply files; each test gets a fresh one, so replies never leak between
     * tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private SharedPreferencesUtil sp;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Token "t1" and is_stu "1" are the defaults; the tests assert the token comes back as
        // each request's authorization, and some tests switch is_stu to "2" to reach the other
        // branch.
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("token", "t1");
        sp.putSP("is_stu", "1");
        // Port 0 lets the system pick a free port, which is read back on the next line to build
        // the host address.
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // A profile reply with an empty agreement list, so the signing popup stays away unless a
        // test overwrites this file.
        write("person/stu_info", "{\"err\":0,\"data\":{\"agree_id_app_list\":[]}}");
        // The recorded calls are static and outlive a test, so they are cleared here to let last()
        // and count() see only this test's requests.
        ApiStandIn.calls.clear();
        // an earlier test's last click leaves ButterKnife's shared debounce flag off
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so it is set with a null receiver; without this the first click of
        // a test could be swallowed by the debounce.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        // a signing try leaves the shared (static) loading dialog up for the next test to dismiss
        LoadingDialog.cancelDialogForLoading();
        // A delay of zero stops the server at once rather than waiting for open exchanges.
        server.stop(0);
        // Cleared so a later test never picks up this test's port.
        System.clearProperty("api.host");
    }

    private void write(String path, String json) throws Exception {
        // A path such as "newclass/live_not" maps to newclass/live_not.json under the root; the
        // same file is overwritten when a test changes the reply.
        File f = new File(data.getRoot(), path + ".json");
        // Creates the subfolder named by the path's first part on the first write to it.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A list reply of n lessons, two a day from 2026-12-14 on, counting ids from first. */
    private static String lessons(int first, int n, int isOrder) {
        // Builds the reply by hand in the shape the list screens read: err 0 and data.list of
        // lesson objects.
        StringBuilder b = new StringBuilder("{\"err\":0,\"data\":{\"list\":[");
        for (int i = 0; i < n; i++) {
            // The day comes from the absolute id, not from i: ids 0 and 1 share a day, 2 and 3 the
            // next, and so on, so lessons(10, 3, 0) gives ids 10 and 11 on one day and 12 on the
            // next. The extra 43200 seconds is what the rows show as 12:00.
            long lat = 1797206400L + (first + i) / 2 * 86400L + 3600L * 12;
            // Every lesson gets the same is_order, and live_lat is sent as a quoted string, not a
            // number.
            b.append(i > 0 ? "," : "").append("{\"id\":").append(first + i).append(",\"title\":\"L").append(first + i)
                    .append("\",\"is_order\":").append(isOrder).append(",\"live_lat\":\"").append(lat).append("\"}");
        }
        return b.append("]}}").toString();
    }

    /**
     * Replies arrive on background threads, so each round drains the main looper and sleeps; 500
     * rounds of 10 ms gives about five seconds before the final check fails with "timed out".
     */
    private void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Matches by path suffix and keeps the latest match, so it returns the most recent call to
     * that path, or null when there was none.
     */
    private ApiStandIn.Call last(String path) {
        ApiStandIn.Call found = null;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.endsWith(path)) found = c;
        }
        return found;
    }

    /**
     * Counts by the same suffix match as last(); tests take a count before an action and compare
     * after it to prove a request was or was not sent.
     */
    private int count(String path) {
        int n = 0;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.endsWith(path)) n++;
        }
        return n;
    }

    private void launch() {
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // exist when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", 1);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** All texts under a view, in order, joined by "|". */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /**
     * A preorder walk that skips any view not VISIBLE together with its whole subtree, so hidden
     * rows and panels add nothing; an empty TextView still adds a lone "|".
     */
    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    /** Scrolls the list to one end, then drags the refresh layout by dy. */
    private void swipe(View v, float dy) {
        // A negative dy means a pull up, so the list goes to its last item to trigger loading the
        // next page; a positive dy goes to the top for a pull-down refresh.
        RecyclerView list = view(R.id.course_record_recycler_view);
        list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        // Lets the scroll settle before the touch starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Only a down and an up event are sent, 100 ms apart, with no move events between them;
        // the vertical distance between them is dy.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
        // Two seconds of simulated time let the refresh animation and the request it starts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void previewsGroupByDayAndPageUntilAShortPage() throws Exception {
        // Ten lessons fill a page of count=10 and fall on five days, so the adapter shows five day
        // groups.
        write("newclass/live_not", lessons(0, 10, 0));
        launch();
        RecyclerView list = view(R.id.course_record_recycler_view);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        ApiStandIn.Call call = last("newclass/live_not");
        assertEquals("POST", call.method);
        assertEquals("t1", call.authorization);
        assertTrue(call.form, call.form.contains("page=1") && call.form.contains("count=10"));
        String shown = texts(view(R.id.course_record_recycler_view));
        // Each group starts with its day heading, then each lesson row's time, title and booking
        // label, since is_order is 0.
        assertTrue(shown, shown.startsWith("2026-12-14|12:00  L0|预约|12:00  L1|预约|2026-12-15|"));
        // A full page leaves the footer hidden, as more pages may follow.
        assertEquals(View.GONE, view(R.id.course_record_foot).getVisibility());

        // Ids 10 to 12 span two days, so the list grows from five groups to seven.
        write("newclass/live_not", lessons(10, 3, 0));
        swipe(view(R.id.course_record_refreshLayout), -300);
        until(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(last("newclass/live_not").form.contains("page=2"));
        // Three lessons is a short page, so the footer appears with its no-more text.
        assertEquals(View.VISIBLE, view(R.id.course_record_foot).getVisibility());
        assertEquals("没有更多了～", text(R.id.course_record_foot));

        write("newclass/live_not", lessons(20, 2, 0));
        // A pull-down asks for page 1 again and replaces the list instead of appending, leaving
        // one group for ids 20 and 21.
        swipe(view(R.id.course_record_refreshLayout), 300);
        until(() -> texts(list).startsWith("2026-12-24|12:00  L20|预约|12:00  L21|"));
        assertTrue(last("newclass/live_not").form.contains("page=1"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void previewsEmptyNoticesAndFailurePanel() throws Exception {
        // An empty list; the notice text then depends on the preferences changed below, each retry
        // rereading them.
        write("newclass/live_not", "{\"err\":0,\"data\":{\"list\":[]}}");
        launch();
        until(() -> text(R.id.course_record_empty_text).equals("暂无直播预告哦～"));
        // With SHOWdirect set to "1" the empty notice switches to another text.
        sp.putSP(Constants.SHOWdirect, "1");
        view(R.id.retry).performClick();
        until(() -> text(R.id.course_record_empty_text).startsWith("您报的班型不包含直播课哦"));
        // is_stu "2" gives a third notice, as asserted next.
        sp.putSP("is_stu", "2");
        view(R.id.retry).performClick();
        until(() -> text(R.id.course_record_empty_text).startsWith("您还未购买课程"));

        // err 1 shows the failure panel and hides the list container rl.
        write("newclass/live_not", "{\"err\":1}");
        view(R.id.retry).performClick();
        until(() -> view(R.id.net_lin).getVisibility() == View.VISIBLE);
        assertEquals("数据加载失败", text(R.id.text_one));
        assertEquals(View.GONE, view(R.id.rl).getVisibility());
        // A valid reply after a failure swaps the panels back.
        write("newclass/live_not", lessons(0, 2, 0));
        view(R.id.retry).performClick();
        until(() -> view(R.id.rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.net_lin).getVisibility());
        assertTrue(texts(view(R.id.course_record_recycler_view)).contains("L1"));
        // With the reply file gone the request fails in a different way, which the panel shows in
        // its second text line.
        new File(data.getRoot(), "newclass/live_not.json").delete();
        view(R.id.retry).performClick();
        until(() -> view(R.id.net_lin).getVisibility() == View.VISIBLE);
        assertEquals("请点击重试", text(R.id.text_two));
    }

    @Test
    public void replaysByTimeAndByCourse() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        write("newclass/playback", lessons(0, 2, 0));
        // The second course has cscount 0 and is expected to be left out of the list.
        write("newclass/curr_back", "{\"err\":0,\"data\":[{\"citems\":[{\"cscount\":2,\"cid\":8,\"s_year\":2026,"
                + "\"kname\":\"Math\",\"course_url\":\"http://v.example/8\"},{\"cscount\":0,\"cid\":9,\"kname\":\"None\"}]}]}");
        launch();
        // With is_stu "1" the second tab is the replay tab and the third tab is hidden.
        assertEquals("直播回放", text(R.id.live_tab_two));
        assertEquals(View.GONE, view(R.id.live_tab_three).getVisibility());
        view(R.id.live_tab_two).performClick();
        until(() -> texts(view(R.id.live_child)).contains("L1"));
        // Switching to the replay child hides the preview list container.
        assertEquals(View.GONE, view(R.id.course_record_framelayout).getVisibility());
        // Replay rows join date, time and title in a single text, unlike the preview list's day
        // headings.
        assertTrue(texts(view(R.id.live_child)).contains("2026-12-14 12:00  L0"));
        assertEquals("t1", last("newclass/playback").authorization);

        view(R.id.tv_xiaozu).performClick();
        // Course rows are named by s_year followed by kname, giving "2026Math".
        until(() -> texts(view(R.id.live_child)).contains("2026Math"));
        assertTrue(!texts(view(R.id.live_child)).contains("None"));
        RecyclerView courses = view(R.id.collect_course_recycler_view);
        TextView row = (TextView) ((android.view.ViewGroup) courses.getChildAt(0)).getChildAt(0);
        // Opening a course stores its course_url in preferences and starts the catalogue activity
        // with the course's id, name and year.
        row.performClick();
        assertEquals("http://v.example/8", sp.getSP("class_url"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCopySowCatalogueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("s_id"));
        assertEquals("2026Math", next.getStringExtra("s_name"));
        assertEquals(2026, next.getIntExtra("years", 0));

        // Both replay sources now answer empty, to check each child's empty notice.
        write("newclass/curr_back", "{\"err\":0,\"data\":[]}");
        write("newclass/playback", "{\"err\":0,\"data\":{\"list\":[]}}");
        view(R.id.tv_zhaosheng).performClick();
        // The first click has to settle before switching back, so the course child reloads.
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.tv_xiaozu).performClick();
        until(() -> texts(view(R.id.live_child)).contains("暂无直播回放哦～"));
        view(R.id.tv_zhaosheng).performClick();
        // The time-ordered replay child shows the same empty notice.
        view(R.id.tv_msg).performClick();
        until(() -> texts(view(R.id.live_child)).contains("暂无直播回放哦～"));
    }

    @Test
    public void openClassesProjectsAndLookBack() throws Exception {
        // is_stu "2" turns the second tab into the open-class tab, fed by a project list.
        sp.putSP("is_stu", "2");
        write("newclass/live_not", lessons(0, 1, 0));
        write("person/c_list", "{\"err\":0,\"data\":[{\"id\":3,\"name\":\"English\"},{\"id\":5,\"name\":\"Math\"}]}");
        write("newclass/open_class", lessons(0, 2, 0));
        write("newclass/review", lessons(4, 1, 0));
        launch();
        assertEquals("公开课", text(R.id.live_tab_two));
        view(R.id.live_tab_two).performClick();
        // Project names end with "|" in the collected text, so "Math|" matches only a whole
        // project name.
        until(() -> texts(view(R.id.live_child)).contains("Math|") && texts(view(R.id.live_child)).contains("L1"));
        assertEquals("GET", last("person/c_list").method);
        assertEquals("t1", last("person/c_list").authorization);
        android.view.ViewGroup projects = view(R.id.lin_projects);
        // The second project has id 5; picking it reloads open classes with pid=5.
        projects.getChildAt(1).performClick();
        until(() -> last("newclass/open_class").form.contains("pid=5"));

        view(R.id.live_tab_three).performClick();
        // lessons(4, 1, 0) puts L4 on the third day.
        until(() -> texts(view(R.id.live_child)).contains("L4"));
        assertTrue(texts(view(R.id.live_child)).contains("2026-12-16 12:00  L4"));
        write("newclass/review", "{\"err\":0,\"data\":{\"list\":[]}}");
        // The look-back view is the second child of live_child and has its own project row,
        // separate from the one above.
        View lookBack = ((android.view.ViewGroup) view(R.id.live_child)).getChildAt(1);
        // The project row fills after the review list, so the test waits for it before clicking.
        until(() -> texts(lookBack.findViewById(R.id.lin_projects)).contains("English|"));
        ((android.view.ViewGroup) lookBack.findViewById(R.id.lin_projects)).getChildAt(0).performClick();
        until(() -> texts(lookBack).contains("暂无往期回顾哦～"));
    }

    @Test
    public void bookingAndCancellingFromALiveRow() throws Exception {
        write("newclass/live_not", lessons(6, 1, 0));
        // u_list is checked before each booking; its err decides whether to_order is called at
        // all.
        write("blem/u_list", "{\"err\":0}");
        write("newclass/to_order", "{\"err\":0,\"msg\":\"预约成功\"}");
        write("newclass/live_close", "{\"err\":0,\"msg\":\"已取消\"}");
        launch();
        until(() -> texts(view(R.id.course_record_recycler_view)).contains("L6|预约"));
        // Only one lesson is shown, so the first tv_order found is its booking button.
        home.findViewById(R.id.tv_order).performClick();
        until(() -> texts(view(R.id.course_record_recycler_view)).contains("L6|取消预约"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals("t1", last("blem/u_list").authorization);
        // The booking request carries the lesson id in its query.
        assertEquals("live_id=6", last("newclass/to_order").query);
        // A second click on the booked row cancels it through live_close.
        home.findViewById(R.id.tv_order).performClick();
        until(() -> texts(view(R.id.course_record_recycler_view)).contains("L6|预约"));
        assertEquals("live_id=6", last("newclass/live_close").query);

        // A refused booking shows the server's msg as a toast and leaves the row unbooked.
        write("newclass/to_order", "{\"err\":1,\"msg\":\"名额已满\"}");
        home.findViewById(R.id.tv_order).performClick();
        until(() -> "名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(view(R.id.course_record_recycler_view)).contains("L6|预约"));
        // When the u_list check fails, its msg is shown and to_order is never requested, as the
        // unchanged count shows.
        write("blem/u_list", "{\"err\":1,\"msg\":\"请先完善资料\"}");
        int orders = count("newclass/to_order");
        home.findViewById(R.id.tv_order).performClick();
        until(() -> "请先完善资料".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, count("newclass/to_order"));
    }

    @Test
    public void liveClassesAndTheirReminder() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        // is_remind 0 shows the reminder button in its off state.
        write("class/live", "{\"err\":0,\"data\":[{\"id\":4,\"title\":\"C4\",\"is_remind\":0}]}");
        write("live/atset", "{\"err\":0,\"msg\":\"设置成功\"}");
        launch();
        // The fourth tab shows the live class list and hides the preview container.
        view(R.id.live_tab_four).performClick();
        RecyclerView classes = view(R.id.live_list);
        until(() -> texts(classes).contains("C4|提醒我|"));
        assertEquals(View.GONE, view(R.id.course_record_framelayout).getVisibility());
        assertEquals("t1", last("class/live").authorization);
        classes.findViewById(R.id.tv_order).performClick();
        until(() -> texts(classes).contains("C4|取消提醒|"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        ApiStandIn.Call call = last("live/atset");
        assertEquals("GET", call.method);
        assertEquals("live_id=4", call.query);
        assertEquals("t1", call.authorization);

        // A failed reminder change shows the msg and keeps the current button state.
        write("live/atset", "{\"err\":1,\"msg\":\"直播已开始\"}");
        classes.findViewById(R.id.tv_order).performClick();
        until(() -> "直播已开始".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(classes).contains("C4|取消提醒|"));
        // With the reply deleted the toast carries the HTTP failure, which contains 404.
        new File(data.getRoot(), "live/atset.json").delete();
        classes.findViewById(R.id.tv_order).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
    }

    @Test
    public void unsignedAgreementOpensTheSigningPopup() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        // agr_cou 0 with an agreement in the list brings up the signing popup after the token and
        // contract list are fetched.
        write("person/stu_info", "{\"err\":0,\"data\":{\"agree_id_app_list\":[{\"agr_id\":5,\"agr_cou\":0,\"type\":1,"
                + "\"bill_no\":\"B1\"}]}}");
        write("fdd/access_token", "{\"code\":0,\"data\":{\"access_token\":\"a1\"}}");
        write("fdd/contract_list", "{\"code\":0,\"data\":[]}");
        launch();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The profile request carries is_agree_sign=1 in its query, and the contract list is asked
        // for with the agreement's id and bill number.
        assertTrue(last("person/stu_info").query.contains("is_agree_sign=1"));
        assertTrue(last("fdd/contract_list").form.contains("agr_id=5") && last("fdd/contract_list").form.contains("bill_no=B1"));
        // The fetched access token is kept in preferences.
        assertEquals("a1", sp.getSP("access_token"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.login_Dialog_atexts);
        assertNotNull(text);
        assertTrue(text.getText().toString().contains("《星原教育班型协议》"));
    }

    @Test
    public void signingShowsFailurePanelAfterThreeTries() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        // agr_cou 3 is the count that the test name ties to three tries: consent then leads to the
        // failure panel instead of another signing attempt.
        write("person/stu_info", "{\"err\":0,\"data\":{\"agree_id_app_list\":[{\"agr_id\":5,\"agr_cou\":3,\"type\":1,"
                + "\"bill_no\":\"B1\"}]}}");
        write("fdd/access_token", "{\"code\":0,\"data\":{\"access_token\":\"a1\"}}");
        write("fdd/contract_list", "{\"code\":0,\"data\":[]}");
        launch();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Consent replaces the popup's content, so the latest dialog shows the failure panel with
        // the name panel hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.login_Dialog_consent_btns).performClick();
        Dialog failure = ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        assertTrue(failure.findViewById(R.id.pop_fall_Rl).isShown());
        assertFalse(failure.findViewById(R.id.pop_naneRl).isShown());
        TextView call = failure.findViewById(R.id.pop_btn);
        assertEquals("拨打电话", call.getText().toString());
        // The failure panel's button starts a dial intent.
        call.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void replaysLeftRightAfterPullToRefreshReloadNothing() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        // One course so the course replay list has a row before the pull-down.
        write("newclass/curr_back", "{\"err\":0,\"data\":[{\"citems\":[{\"cscount\":2,\"cid\":8,\"s_year\":2026,\"kname\":\"Math\"}]}]}");
        launch();
        view(R.id.live_tab_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.tv_xiaozu).performClick();
        until(() -> texts(view(R.id.live_child)).contains("2026Math"));
        // Counts loads before the pull-down to compare after the tab change.
        int loads = count("newclass/curr_back");
        View layout = view(R.id.collect_course_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A pull-down from the top of the course list, sent without move events.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // Leaving for tab 0 before the refresh runs must not start another course load.
        Constants.TAB_HOST.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(loads, count("newclass/curr_back"));
    }

    @Test
    public void replayFailureAfterLeavingIsDropped() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        launch();
        view(R.id.live_tab_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No curr_back file exists, so this request fails.
        view(R.id.tv_xiaozu).performClick(); // asks for the course replays, which have no data
        // Commits the child fragment transactions so the request starts before the tab changes.
        home.getSupportFragmentManager().findFragmentByTag("live").getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().executePendingTransactions();
        // The tab switch is committed so the fragment is gone before the failure arrives.
        Constants.TAB_HOST.setCurrentTab(0); // another tab before the answer
        home.getSupportFragmentManager().executePendingTransactions();
        Throwable[] thrown = new Throwable[1];
        // Errors that RxJava cannot deliver go to this handler; capturing them shows whether the
        // late failure reached a fragment no longer shown.
        RxJavaPlugins.setErrorHandler(e -> thrown[0] = e);
        try {
            // Waits for the request to be recorded, then gives the reply time to arrive and be
            // handled on the main looper.
            until(() -> last("newclass/curr_back") != null);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The global handler is reset even when the wait fails, so later tests get RxJava's
            // default.
            RxJavaPlugins.reset();
        }
        // No error may surface once the tab is left.
        assertNull(thrown[0]);
    }

    @Test
    public void identityPopupWithoutAgreementPromptTakesFocusAndGoesBack() throws Exception {
        write("newclass/live_not", lessons(0, 1, 0));
        launch();
        ((NewLiveFragment) home.getSupportFragmentManager().findFragmentByTag("live")).getPopRatifyAnAccord();
        Dialog pop = ShadowDialog.getLatestDialog();
        // Moves focus between the two edit fields, exercising the popup's focus handling.
        pop.findViewById(R.id.pop_ed).requestFocus();
        pop.findViewById(R.id.pop_name_ed).requestFocus();
        // Taken before the back button, to show that closing the popup asks for the profile again.
        int infos = count("person/stu_info");
        // The back button closes the popup, and a new profile request follows.
        pop.findViewById(R.id.pop_imgBtn).performClick();
        assertFalse(pop.isShowing());
        until(() -> count("person/stu_info") > infos);
    }
}
