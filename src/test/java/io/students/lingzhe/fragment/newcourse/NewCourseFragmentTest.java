/*
 * Drives the course tab fragment, tagged "course" in HomeActivity, against an ApiStandIn HTTP
 * server that answers each path from a JSON file in a temporary folder and records requests in
 * ApiStandIn.calls. setUp stores token t1, starts the server on a free port, points api.host at it
 * and resets static state; tearDown stops the server and clears the property. Students (is_stu
 * "1") go through statistics, subject tabs, project picking and agreement signing. Trial users
 * (is_stu "2") go through auditions, refresh and project change. Both kinds of user also hit
 * failure panels. Answers arrive on other threads, so waitUntil alternates running the main looper
 * with short sleeps.
 */
package io.students.lingzhe.fragment.newcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.activity.WebViewActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newcourse.NewChangeProjectActivity;
import io.students.lingzhe.activity.newcourse.NewCollectCourseActiity;
import io.students.lingzhe.activity.newcourse.NewCourseRecordActivity;
import io.students.lingzhe.activity.newcourse.NewDownloadCourseActivity;
import io.students.lingzhe.activity.newcourse.NewStudentAllProjectActivity;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.base.Constants;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** The course tab (NewCourseFragment) hosted by HomeActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewCourseFragmentTest {
    /**
     * Each test gets a fresh folder, so answers written by one test are gone in the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private SharedPreferencesUtil sp;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so the home screen runs as if reading phone state had been
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        sp = SharedPreferencesUtil.getInstance(app);
        sp.putSP("token", "t1");
        // Port 0 lets the system pick a free port; the real port is read back for the api.host
        // property the app is pointed at.
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // calls is static and keeps requests from earlier tests unless cleared.
        ApiStandIn.calls.clear();
        // Static fields of the fragment keep their values from earlier tests, so the agreement
        // dialog and the verification flag are reset here.
        NewCourseFragment.agreedialog = null;
        NewCourseFragment.isSeePerson = false;
        // an earlier test's last click leaves ButterKnife's shared debounce flag off: the looper
        // reset between tests drops the message that turns it back on
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        // Default profile: is_help 1 and no agreements, so neither the guidance overlay nor the
        // agreement prompt appears unless a test writes another answer.
        write("person/stu_info", "{\"err\":0,\"data\":{\"is_help\":1,\"agree_id_app_list\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * Stores the answer for path as path plus .json under the temporary folder, creating folders
     * as needed; writing again replaces it, which tests use to change answers mid-test.
     */
    private void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Up to 600 rounds of running the main looper and sleeping 10 ms, so about six seconds plus
     * the work done, before failing with "timed out"; the sleeps let the server threads answer.
     */
    private static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Paths are matched by suffix, so callers pass them without the leading slash.
     */
    private static int count(String path) {
        int n = 0;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.endsWith(path)) n++;
        }
        return n;
    }

    /**
     * Returns the latest matching request and fails the test when none was made.
     */
    private static ApiStandIn.Call last(String path) {
        ApiStandIn.Call found = null;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.endsWith(path)) found = c;
        }
        assertNotNull("no request to " + path, found);
        return found;
    }

    /**
     * setup() runs the activity from create through resume.
     */
    private void launchHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Pause then resume replays the fragment's resume work, which the tests use to reload after
     * changing answers or after returning from another screen.
     */
    private void resumeHome() {
        home.pause().resume();
    }

    /**
     * Looks only inside the fragment tagged "course"; throws if that fragment or its view is
     * absent.
     */
    private View view(int id) {
        return home.get().getSupportFragmentManager().findFragmentByTag("course").getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached.
     */
    private boolean shown(int id) {
        return view(id).isShown();
    }

    private void click(int id) {
        // Running pending main-thread work first lets ButterKnife's debounce flag be turned back
        // on after the previous click; otherwise a second click in a row would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        view(id).performClick();
    }

    /**
     * Pops the next started Intent and checks its target class.
     */
    private Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Two projects: the first owns subjects 11 and 12, the second only subject 21.
     */
    private static final String PROJECTS = "{\"err\":0,\"data\":["
            + "{\"id\":1,\"name\":\"P1\",\"subject_list\":[{\"s_id\":11,\"s_name\":\"S1\",\"s_pid\":1},{\"s_id\":12,\"s_name\":\"S2\",\"s_pid\":1}]},"
            + "{\"id\":2,\"name\":\"P2\",\"subject_list\":[{\"s_id\":21,\"s_name\":\"T1\",\"s_pid\":2}]}]}";

    @Test
    public void withoutInterestsOpensPickerAndLoadsNothing() throws Exception {
        // A trial user with no like_list: the interest picker opens with type 1 and nothing is
        // loaded.
        sp.putSP("is_stu", "2");
        launchHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started(home.get(), NewInterestedActivity.class).getIntExtra("type", 0));
        // Gives any background request time to arrive before checking that none did.
        Thread.sleep(100);
        assertTrue(ApiStandIn.calls.isEmpty());
    }

    @Test
    public void enrolledStudentSeesStatisticsSubjectTabsAndPicksProject() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        // The stored selected subject, 12, which picks the second tab.
        sp.putSP(Constants.STUSELECT, "12");
        write("newclass/est_add", "{\"err\":0}");
        // count 600 and eo_day 1200 are shown as 10 and 20, that is divided by 60, while day_co 3
        // is shown as it is.
        write("newclass/analyse", "{\"err\":0,\"count\":600,\"day_co\":3,\"eo_day\":1200}");
        write("person/c_list", PROJECTS);
        write("newclass/c_course", "{\"err\":0,\"data\":[{\"name\":\"Lesson one\"},{\"name\":\"Lesson two\"}]}");
        launchHome();
        waitUntil(() -> view(R.id.pager) != null && ((ViewPager) view(R.id.pager)).getAdapter() != null && count("newclass/c_course") > 0);
        assertTrue(count("newclass/est_add") > 0);
        assertEquals("t1", last("person/c_list").authorization);
        waitUntil(() -> "10".equals(text(R.id.count)));
        assertEquals("3", text(R.id.day_co));
        assertEquals("20", text(R.id.eo_day));
        // Non-zero counters show the top line header instead of the placeholder.
        assertTrue(shown(R.id.course_topline));
        assertFalse(shown(R.id.course_toprl));
        TabLayout tabs = (TabLayout) view(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("S2", tabs.getTabAt(1).getText().toString());
        // Subject 12 is the second of project 1's subjects, so the pager opens at index 1.
        assertEquals(1, ((ViewPager) view(R.id.pager)).getCurrentItem());
        // the pager makes the neighbouring page too, so the two requests may arrive in either order
        assertTrue(ApiStandIn.calls.stream().anyMatch(c -> c.path.endsWith("newclass/c_course") && c.query.contains("sid=12")));
        // The lesson names, joined by a newline, show in tv_msg, looked up through the activity.
        waitUntil(() -> "Lesson one\nLesson two".equals(((TextView) home.get().findViewById(R.id.tv_msg)).getText().toString()));
        // The project owning subject 12, id 1, is stored as the selected project.
        assertEquals("1", sp.getSP(Constants.STUSELECTPRO));

        // all counters at zero: the placeholder header
        write("newclass/analyse", "{\"err\":0,\"count\":0,\"day_co\":0,\"eo_day\":0}");
        resumeHome();
        waitUntil(() -> shown(R.id.course_toprl));
        assertFalse(shown(R.id.course_topline));

        // "all" opens the project picker, whose choice the tab reads on return
        click(R.id.all);
        Intent pick = started(home.get(), NewStudentAllProjectActivity.class);
        // size is the number of projects, 2.
        assertEquals(2, pick.getIntExtra("size", 0));
        NewStudentAllProjectActivity picker = Robolectric.buildActivity(NewStudentAllProjectActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("P2", list.getAdapter().getItem(1));
        // Picking P2 finishes the picker; on resume the tab reads the choice, shows one tab for
        // P2's only subject and loads sid=21.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        resumeHome();
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("T1", tabs.getTabAt(0).getText().toString());
        waitUntil(() -> last("newclass/c_course").query.contains("sid=21"));

        // the three shortcuts
        click(R.id.rl_collection);
        started(home.get(), NewDownloadCourseActivity.class);
        click(R.id.rl_recode);
        started(home.get(), NewCourseRecordActivity.class);
        click(R.id.rl_wrong);
        started(home.get(), NewCollectCourseActiity.class);
    }

    /**
     * Two groups, the first without videos; the list shows one row, so the empty group is left
     * out, and the second group's two videos become that row's two children.
     */
    private static final String AUDITIONS = "{\"err\":0,\"data\":[{\"playCl\":[]},{\"playCl\":["
            + "{\"play_id\":1,\"play_sid\":2,\"play_name\":\"V1\",\"play_duration\":60,\"play_instructor\":\"T\",\"play_replay_id\":\"r1\"},"
            + "{\"play_id\":4,\"play_sid\":2,\"play_name\":\"V2\",\"play_duration\":90,\"play_instructor\":\"T\",\"play_replay_id\":\"r2\"}]}]}";

    /**
     * The array lets the lambda keep the Intent it popped, since a lambda cannot assign a local
     * variable.
     */
    private Intent awaitStarted(Class<?> cls) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(home.get()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Clicks the first ClickableSpan; throws when the text has none.
     */
    private void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Drags from y 10 to y 400 within 100 ms, then moves the main looper's clock two seconds on so
     * the refresh's delayed work runs.
     */
    private void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void trialUserListsAuditionsPlaysRefreshesAndChangesProject() throws Exception {
        sp.putSP("is_stu", "2");
        // Two interests; the list is then asked for pid=5, the last one, B.
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"},{\"id\":5,\"name\":\"B\"}]");
        write("newclass/audition_sid", AUDITIONS);
        launchHome();
        RecyclerView list = (RecyclerView) view(R.id.course_audition_recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("pid=5", last("newclass/audition_sid").query);
        assertEquals("B", text(R.id.course_audition_data_tab_text));
        // The chosen trial project is stored under Constants.trial.
        assertTrue(sp.getSP(Constants.trial).contains("\"id\":5"));
        assertEquals(1, list.getAdapter().getItemCount());

        ViewGroup group = (ViewGroup) list.getChildAt(0);
        assertEquals(2, group.getChildCount());
        // Clicking the second video plays r2, passing its play_id as cid, its play_sid as sid and
        // both videos of the group as the play list.
        group.getChildAt(1).performClick();
        Intent play = started(home.get(), NewSpeedPlayActivity.class);
        assertEquals("r2", play.getStringExtra("videoId"));
        assertEquals("4", play.getStringExtra("cid"));
        assertEquals("2", play.getStringExtra("sid"));
        assertEquals(2, play.getParcelableArrayListExtra("videoDatas").size());

        // pull to refresh reloads; an empty list shows the notice and the dial link
        write("newclass/audition_sid", "{\"err\":0,\"data\":[]}");
        pullDown(view(R.id.course_audition_refreshLayout));
        waitUntil(() -> shown(R.id.course_audition_null_rl));
        assertEquals("暂无试听课，可尝试切换项目", text(R.id.course_audition_null_texta));
        assertEquals("或拨打" + Constants.PHONE, text(R.id.course_audition_null_textb));
        clickSpan((TextView) view(R.id.course_audition_null_textb));
        // The dial link's span starts a dial Intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home.get()).getNextStartedActivity().getAction());

        // the project name opens the trial-project picker; a new choice reloads
        click(R.id.course_audition_data_tab_text);
        Intent change = started(home.get(), NewChangeProjectActivity.class);
        NewChangeProjectActivity picker = Robolectric.buildActivity(NewChangeProjectActivity.class, change).setup().get();
        ListView projects = picker.findViewById(R.id.list);
        // The picker lists the stored interests; choosing A, id 3, makes the next load ask for
        // pid=3.
        assertEquals("A", projects.getAdapter().getItem(0));
        projects.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        resumeHome();
        waitUntil(() -> "pid=3".equals(last("newclass/audition_sid").query));
        assertEquals("A", text(R.id.course_audition_data_tab_text));
    }

    @Test
    public void failuresShowRetryPanelsForBothKindsOfUser() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        // No answers are written for the project list or the statistics, so the student view fails
        // and shows the failure panel.
        launchHome();
        waitUntil(() -> shown(R.id.net_lin));
        assertEquals("数据加载失败", text(R.id.text_one));
        assertTrue(shown(R.id.retry));
        assertFalse(shown(R.id.pager));
        // With answers in place, retry brings back the pager and hides the panel.
        write("person/c_list", PROJECTS);
        write("newclass/analyse", "{\"err\":0,\"count\":60,\"day_co\":1,\"eo_day\":60}");
        click(R.id.retry);
        waitUntil(() -> shown(R.id.pager) && !shown(R.id.net_lin));

        // a trial list answered with an error shows the trial panel's failure and retry
        sp.putSP("is_stu", "2");
        write("newclass/audition_sid", "{\"err\":1,\"msg\":\"busy\"}");
        resumeHome();
        waitUntil(() -> shown(R.id.trial_retry));
        assertEquals("数据加载失败", text(R.id.course_audition_null_texta));
        write("newclass/audition_sid", AUDITIONS);
        click(R.id.trial_retry);
        waitUntil(() -> shown(R.id.course_audition_recycler_view));
        assertFalse(shown(R.id.course_audition_null_rl));
    }

    @Test
    public void newUserGuidanceTakesTwoStepsThenIsAcknowledged() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        // is_help 2 makes the guidance overlay appear as a popup window.
        write("person/stu_info", "{\"err\":0,\"data\":{\"is_help\":2,\"agree_id_app_list\":[]}}");
        write("person/no_help", "{\"err\":0,\"msg\":\"ok\"}");
        launchHome();
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View overlay = pop.getContentView();
        // The first image moves the overlay to its second step.
        overlay.findViewById(R.id.guidance_xyb_img).performClick();
        assertFalse(overlay.findViewById(R.id.yidao_rl).isShown());
        assertTrue(overlay.findViewById(R.id.yidao_rlb).isShown());
        // Rewritten before the guidance ends so the profile reload that follows does not bring the
        // overlay back; infos marks how many profile requests came before.
        write("person/stu_info", "{\"err\":0,\"data\":{\"is_help\":1,\"agree_id_app_list\":[]}}");
        int infos = count("person/stu_info");
        // The final button closes the overlay, reports it with the token and reloads the profile.
        overlay.findViewById(R.id.guidance_btn).performClick();
        assertFalse(pop.isShowing());
        waitUntil(() -> count("person/stu_info") > infos);
        assertEquals("t1", last("person/no_help").authorization);
    }

    /**
     * One agreement, id 9 with bill B1, whose agr_cou is the number of tries; 3 tries leads to the
     * failure dialog.
     */
    private static String agreementInfo(int tries) {
        return "{\"err\":0,\"data\":{\"is_help\":1,\"agree_id_app_list\":[{\"agr_id\":9,\"agr_cou\":" + tries
                + ",\"type\":1,\"bill_no\":\"B1\"}]}}";
    }

    /**
     * agreedialog is a static field of the fragment.
     */
    private AlertDialog awaitAgreementPrompt() throws Exception {
        waitUntil(() -> NewCourseFragment.agreedialog != null && NewCourseFragment.agreedialog.isShowing());
        return NewCourseFragment.agreedialog;
    }

    @Test
    public void agreementIsSignedThroughConsentVerificationAndSigningPages() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        write("person/stu_info", agreementInfo(0));
        write("fdd/access_token", "{\"code\":0,\"data\":{\"access_token\":\"AT\"}}");
        write("fdd/contract_list", "{\"code\":0,\"data\":[]}");
        write("fdd/account_register", "{\"code\":0,\"data\":{\"customer_id\":\"C1\",\"start\":2,\"trans\":\"TR\",\"ver_url\":\"http://v.example/verify\"}}");
        // While the certificate info does not answer code 0, consent goes to account registration;
        // the later code 0 answer with data leads to signing instead.
        write("fdd/person_cert_info", "{\"code\":2}");
        write("agreement/agree_sign_info", "{\"err\":0,\"data\":{\"content\":\"Terms\"}}");
        launchHome();
        AlertDialog prompt = awaitAgreementPrompt();
        // The contract query names the agreement id.
        assertTrue(last("fdd/contract_list").form.contains("agr_id=9"));

        // the agreement title opens the agreement text
        TextView title = prompt.findViewById(R.id.login_Dialog_atexts);
        assertTrue(title.getText().toString().contains("《示例学堂班型协议》"));
        clickSpan(title);
        Intent agreement = started(home.get(), AgreementActivity.class);
        assertEquals(1, agreement.getIntExtra("agree_type", 0));
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        waitUntil(() -> "Terms".equals(((TextView) page.findViewById(R.id.content)).getText().toString()));
        assertTrue(last("agreement/agree_sign_info").query.contains("agr_id=9"));

        // consent: account registration, then the verification page, which answers 3001
        resumeHome();
        awaitAgreementPrompt().findViewById(R.id.login_Dialog_consent_btns).performClick();
        // Registration stores customer_id C1 and opens the verification URL in the web screen as
        // type 1.
        Intent verify = awaitStarted(WebViewActivity.class);
        assertEquals(1, verify.getIntExtra("type", 0));
        assertEquals("http://v.example/verify", verify.getStringExtra("url"));
        assertEquals("C1", sp.getSP("customer_id"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, verify).setup().get();
        WebView webView = web.findViewById(R.id.web);
        // Finishing the verification page sets result code 3001; delivered to home by hand, it
        // sets isSeePerson.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://v.example/verify");
        assertEquals(3001, shadowOf(web).getResultCode());
        shadowOf(home.get()).receiveResult(verify, 3001, shadowOf(web).getResultIntent());
        assertTrue(NewCourseFragment.isSeePerson);

        // verified: certificate, identity check, upload and the signing page
        write("fdd/person_cert_info", "{\"code\":0,\"data\":{\"transaction_no\":\"TN\",\"person_name\":\"Zhang\",\"id_card\":\"11010519491231002X\"}}");
        write("fdd/apply_cert", "{\"code\":0}");
        write("agreement/check_card", "{\"err\":0,\"msg\":\"ok\",\"data\":\"DOC\"}");
        write("fdd/upload_docs", "{\"code\":0,\"data\":{\"ContractId\":\"K1\"}}");
        write("fdd/extsign", "{\"code\":0,\"data\":\"http://s.example/sign\"}");
        resumeHome();
        AlertDialog again = awaitAgreementPrompt();
        Thread.sleep(1000);
        again.findViewById(R.id.login_Dialog_consent_btns).performClick();
        // Signing chain: check_card gets the id card from the certificate info, upload_docs gets
        // the document DOC that check_card returned, extsign gets ContractId K1, and the signing
        // URL opens as type 2.
        Intent sign = awaitStarted(WebViewActivity.class);
        assertEquals(2, sign.getIntExtra("type", 0));
        assertEquals("http://s.example/sign", sign.getStringExtra("url"));
        assertTrue(last("agreement/check_card").query.contains("id_card=11010519491231002X"));
        assertTrue(last("fdd/upload_docs").form.contains("doc=DOC"));
        assertTrue(last("fdd/extsign").form.contains("contract_id=K1"));

        // once signed, the contract query finds it and the agreement is marked as signed
        write("fdd/contract_list", "{\"code\":0,\"data\":[{\"bill_no\":\"B1\",\"view_pdf_url\":\"http://s.example/c.pdf\"}]}");
        write("fdd/agree_update", "{\"err\":0,\"msg\":\"更新成功\"}");
        resumeHome();
        // The contract whose bill_no matches B1 is found; its PDF URL is sent to agree_update and
        // isSeePerson is cleared.
        waitUntil(() -> !NewCourseFragment.isSeePerson);
        assertTrue(last("fdd/agree_update").form.contains("view_pdf_url=http://s.example/c.pdf"));
    }

    @Test
    public void signingShowsFailurePanelAfterThreeTries() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        // agr_cou 3: all three tries are used up.
        write("person/stu_info", agreementInfo(3));
        write("fdd/access_token", "{\"code\":0,\"data\":{\"access_token\":\"AT\"}}");
        write("fdd/contract_list", "{\"code\":0,\"data\":[]}");
        launchHome();
        // Consent now shows the failure dialog instead of registering: no name row, and its button
        // dials.
        awaitAgreementPrompt().findViewById(R.id.login_Dialog_consent_btns).performClick();
        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("认证失败", ((TextView) failure.findViewById(R.id.pop_text)).getText().toString());
        assertFalse(failure.findViewById(R.id.pop_naneRl).isShown());
        Button call = failure.findViewById(R.id.pop_btn);
        assertEquals("拨打电话", call.getText().toString());
        call.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(home.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingRightAfterPullToRefreshReloadsNothing() throws Exception {
        sp.putSP("is_stu", "2");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        write("newclass/audition_sid", AUDITIONS);
        launchHome();
        waitUntil(() -> ((RecyclerView) view(R.id.course_audition_recycler_view)).getChildCount() > 0);
        // Number of list loads before the pull.
        int loads = count("newclass/audition_sid");
        View layout = view(R.id.course_audition_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The same drag as pullDown but without moving the clock, so the refresh has not reloaded
        // yet.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        // Leaves for tab 2 before the delayed reload runs; three seconds later the request count
        // is unchanged.
        Constants.TAB_HOST.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(loads, count("newclass/audition_sid"));
    }

    @Test
    public void identityPopupTakesFocusAndSendsTheTypedIdentity() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        launchHome();
        shadowOf(Looper.getMainLooper()).idle();
        ((NewCourseFragment) home.get().getSupportFragmentManager().findFragmentByTag("course")).getPopRatifyAnAccord();
        Dialog pop = ShadowDialog.getLatestDialog();
        ((TextView) pop.findViewById(R.id.pop_name_ed)).setText("张三");
        ((TextView) pop.findViewById(R.id.pop_ed)).setText("11010519491231002X");
        // Focus moves to the id field and back to the name field before submitting; both typed
        // values must still be sent.
        pop.findViewById(R.id.pop_ed).requestFocus();
        pop.findViewById(R.id.pop_name_ed).requestFocus();
        pop.findViewById(R.id.pop_btn).performClick();
        waitUntil(() -> count("agreement/check_card") > 0);
        String query = last("agreement/check_card").query;
        assertTrue(query, query.contains("name=张三") && query.contains("id_card=11010519491231002X"));
    }

    @Test
    public void failedSigningStepsCloseTheWaitAndSaySo() throws Exception {
        sp.putSP("is_stu", "1");
        sp.putSP("like_list", "[{\"id\":3,\"name\":\"A\"}]");
        write("person/stu_info", agreementInfo(0));
        // No answer is written for account registration, so that step fails with the network toast
        // and closes the wait dialog.
        write("fdd/access_token", "{\"code\":0,\"data\":{\"access_token\":\"AT\"}}");
        write("fdd/contract_list", "{\"code\":0,\"data\":[]}");
        launchHome();
        // account registration fails
        awaitAgreementPrompt().findViewById(R.id.login_Dialog_consent_btns).performClick();
        // The dialog shown by the consent click is the wait dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitUntil(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());

        // verified, checked, then the document upload fails
        NewCourseFragment.isSeePerson = true;
        // Set directly so consent skips verification and goes on to the certificate, check and
        // upload steps.
        write("fdd/person_cert_info", "{\"code\":0,\"data\":{\"transaction_no\":\"TN\",\"person_name\":\"Zhang\",\"id_card\":\"11010519491231002X\"}}");
        write("fdd/apply_cert", "{\"code\":0}");
        write("agreement/check_card", "{\"err\":0,\"msg\":\"ok\",\"data\":\"DOC\"}");
        // Reset so the earlier identical toast cannot satisfy the wait below.
        ShadowToast.reset();
        resumeHome();
        AlertDialog again = awaitAgreementPrompt();
        Thread.sleep(1000);
        again.findViewById(R.id.login_Dialog_consent_btns).performClick();
        Dialog wait2 = ShadowDialog.getLatestDialog();
        waitUntil(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // No upload answer is written, so the upload is requested and fails.
        assertTrue(count("fdd/upload_docs") > 0);
        assertFalse(wait2.isShowing());
    }
}
