/*
 * Tests the bank tab inside HomeActivity: loading the subject, chapters, statistics and contact
 * phone, the first-visit popup, and the continue card through answering to the result report. It
 * also covers the non-student notice, the failure panel with retry, switching subject through two
 * picker screens, and the update dialog with its check of the downloaded package. Each test writes
 * answers for backend paths, opens the tab and waits on visible state. It then inspects views,
 * shared preferences, started Intents and recorded requests. Activity results are passed back by
 * hand with receiveResult, since Robolectric does not deliver them between activities itself.
 */
package io.students.lingzhe.fragment.newbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.bank.GoOnExerciseActivity;
import io.students.lingzhe.activity.bank.ResultReportActivity;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newdoexeces.ChapterPracticeActivity;
import io.students.lingzhe.activity.newdoexeces.NewAllProjectActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;
import io.students.lingzhe.activity.newdoexeces.NewHaveBuyActivity;
import io.students.lingzhe.activity.newdoexeces.PreviousPastActivity;
import io.students.lingzhe.base.Constants;

import java.io.File;
import java.net.Socket;

import org.junit.Test;
import server.ApiStandIn;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListView;

/** The bank tab (TopicFragment inside HomeActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest extends BankTestBase {

    /** The showing dialog holding the view id (the loading dialog may be shown after it). */
    private static Dialog shown(int id) {
        // Walks the dialogs shown so far in order and returns the first one still showing that
        // contains the id; with no match it returns null, so a chained findViewById would throw.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    static RecyclerView chapters(HomeActivity home) {
        return home.findViewById(R.id.data_question_bank);
    }

    @Test
    public void bankTabShowsSubjectChaptersStatisticsAndOpensItsScreens() throws Exception {
        bankData(0, 0);
        HomeActivity home = openTab();
        // One combined wait, since the chapter list, the totals, the continue card, the stored
        // phone and the popup fill in separately and the checks below need all of them.
        await(() -> chapters(home).getAdapter().getItemCount() == 2 && text(home, R.id.text_all).equals("3")
                && home.findViewById(R.id.data_card_rl).getVisibility() == View.VISIBLE
                && "4001234567".equals(Constants.PHONE) && ShadowDialog.getLatestDialog() != null);
        // Loading the subject also stores its id, name and class type.
        assertEquals("11", sp.getSP("new_sid"));
        assertEquals("经济法", sp.getSP("new_name"));
        assertEquals("会计", sp.getSP("new_class_type"));
        assertEquals("经济法", text(home, R.id.data_tab_text));
        assertEquals("1", text(home, R.id.text_do));
        assertEquals("1", text(home, R.id.text_err));
        // The countdown sentence is split over three views and joined here to compare it whole.
        assertEquals("距离考试还有10天,加油！", text(home, R.id.distance_text) + text(home, R.id.time) + text(home, R.id.refuel));
        assertEquals("4001234567", sp.getSP("fourphone"));
        assertTrue(call("/newtopic/t_list").query.contains("sid=11"));
        assertEquals("t1", call("/newtopic/t_list").authorization);
        // The continue request names its parameter s_id rather than sid.
        assertEquals("s_id=11", call("/newtopic/t_do_continue").query);

        // first visit: the popup leads to the past papers
        Dialog pop = ShadowDialog.getLatestDialog();
        // The popup's consent button closes it and opens the past-paper list with type "1".
        tap(pop.findViewById(R.id.login_Dialog_consent_btn));
        assertFalse(pop.isShowing());
        Intent next = awaitStarted(home);
        assertEquals(PreviousPastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));

        // Without measure and layout the RecyclerView has no children; child 1 is the second
        // chapter, whose id 22 and name travel as extras.
        chapters(home).measure(1000, 2000);
        chapters(home).layout(0, 0, 1000, 2000);
        tap(chapters(home).getChildAt(1));
        next = awaitStarted(home);
        assertEquals(ChapterPracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("n_id", 0));
        assertEquals("第二章 合同", next.getStringExtra("n_name"));

        // The phone row dials the stored number through a tel: URI.
        tap(home.findViewById(R.id.lin_phone));
        next = awaitStarted(home);
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4001234567", next.getDataString());
    }
    @Test
    public void continueCardGoesOnAnsweringWhereTheStudentLeftOff() throws Exception {
        bankData(1, 0);
        write("topic/to_list.json", "{\"date\":{\"list\":[{\"t_id\":1,\"t_name\":\"1+1?\",\"t_selec\":\"B\",\"text\":[],"
                + "\"log\":[{\"tlog_answer\":\"B\"}]},{\"t_id\":2,\"t_name\":\"2+2?\",\"t_selec\":\"A\","
                + "\"text\":[{\"t_selec\":\"A\",\"t_ques\":\"four\"}]}]}}");
        write("topic/t_add.json", "{\"err\":0,\"msg\":\"recorded\"}");
        write("topic/exam_add.json", "{\"err\":0,\"msg\":\"score 100\",\"data\":\"78\"}");
        // Built with the tab extra set to 2, which opens the bank tab whose continue card the test
        // taps.
        ActivityController<HomeActivity> tab = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("tab", 2)).setup();
        await(() -> tab.get().findViewById(R.id.data_card_rl).getVisibility() == View.VISIBLE);
        tap(tab.get().findViewById(R.id.data_card_rl));
        Intent next = awaitStarted(tab.get());
        tab.pause().stop();
        // The extra key is spelled "countinue" in the app; the value 1 marks a continued session.
        assertEquals(1, next.getIntExtra("countinue", 0));
        // With that extra the exercise screen finishes at once and hands over to
        // GoOnExerciseActivity.
        NewDoExActivity ex = launch(NewDoExActivity.class, next);
        assertTrue(ex.isFinishing());
        next = shadowOf(ex).getNextStartedActivity();
        assertEquals(GoOnExerciseActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<GoOnExerciseActivity> going = Robolectric.buildActivity(GoOnExerciseActivity.class, next).setup();
        GoOnExerciseActivity go = going.get();
        await(() -> go.findViewById(R.id.tv_name) != null);
        // The first question already has a logged answer and the screen opens on the second; the
        // list is requested for tid=5, the continue card's id.
        assertEquals("2+2?", text(go, R.id.tv_name));
        assertEquals("tid=5", call("/topic/to_list").form);
        ListView options = go.findViewById(R.id.lv);
        // Picking option row 0 sends answer A for question 2, and the msg of that answer,
        // "recorded", appears in tv_msg.
        options.performItemClick(null, 0, 0);
        await(() -> text(go, R.id.tv_msg).equals("recorded"));
        assertEquals("answer=A&tid=2", call("/topic/t_add").query);
        // The report button submits the exam for tid=5 and opens the result report, which shows
        // the msg of that answer.
        tap(go.findViewById(R.id.report));
        next = awaitStarted(go);
        going.pause().stop();
        assertEquals("tid=5", call("/topic/exam_add").query);
        assertEquals("score 100", text(launch(ResultReportActivity.class, next), R.id.tv_msg));
    }

    @Test
    public void nonStudentNoticeAndFailurePanelWithRetry() throws Exception {
        // The msg field holds a JSON string of its own, from which the phone is read.
        write("login/get.json", "{\"err\":0,\"msg\":\"{\\\"Phone\\\":\\\"4009990000\\\"}\"}");
        // is_stu "2" marks a non-student: the notice replaces the topic area and no project
        // request is made.
        sp.putSP("is_stu", "2");
        HomeActivity home = openTab();
        await(() -> "4009990000".equals(Constants.PHONE));
        assertEquals("题库仅对学员开放", text(home, R.id.text_one));
        assertEquals(View.GONE, home.findViewById(R.id.re_topic).getVisibility());
        assertEquals(null, call("/newtopic/t_first"));
        TextView notice = home.findViewById(R.id.text_two);
        assertTrue(notice.getText().toString().startsWith("若需购买课程,联系 "));
        Spanned spanned = (Spanned) notice.getText();
        // The first clickable span of the notice dials the phone.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(notice);
        Intent dial = awaitStarted(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4009990000", dial.getDataString());

        // a student whose projects fail to load sees the failure panel; retry reloads the chapters
        sp.putSP("is_stu", "1");
        HomeActivity failed = openTab();
        // With no answer written for /newtopic/t_first the project load fails; the wait also makes
        // sure that request was made.
        await(() -> failed.findViewById(R.id.net_lin).getVisibility() == View.VISIBLE && call("/newtopic/t_first") != null);
        assertEquals("数据加载失败", text(failed, R.id.text_one));
        assertEquals(View.GONE, failed.findViewById(R.id.re_topic).getVisibility());
        // An empty chapter answer is enough for the retry to bring back the topic area.
        write("newtopic/t_list.json", "{\"err\":0,\"data\":{\"total\":0,\"tp_list\":[]}}");
        tap(failed.findViewById(R.id.retry));
        await(() -> failed.findViewById(R.id.lin_ti).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.net_lin).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.re_topic).getVisibility());
    }

    @Test
    public void switchProjectStoresTheSubjectAndReloadsTheTab() throws Exception {
        bankData(1, 0);
        HomeActivity home = openTab();
        await(() -> chapters(home).getAdapter().getItemCount() == 2);
        // Tapping the subject name opens the project list, given the number of projects as size.
        tap(home.findViewById(R.id.data_tab_text_el));
        Intent pick = awaitStarted(home);
        assertEquals(NewAllProjectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("size", 0));
        NewAllProjectActivity all = launch(NewAllProjectActivity.class, new Intent(pick));
        ListView subjects = all.findViewById(R.id.list);
        assertEquals(2, subjects.getAdapter().getCount());
        // Each row joins the class type and the subject name with " - ".
        assertEquals("会计 - 税法", subjects.getAdapter().getItem(1));
        assertEquals("已购项目（2）", text(all, R.id.more));

        tap(all.findViewById(R.id.more));
        Intent buy = awaitStarted(all);
        NewHaveBuyActivity have = launch(NewHaveBuyActivity.class, new Intent(buy));
        ListView bought = have.findViewById(R.id.list);
        // The bought list has three rows; clicking the third stores its sid, pid, name and class
        // type, then finishes with result 200.
        await(() -> bought.getAdapter() != null && bought.getAdapter().getCount() == 3);
        bought.performItemClick(bought.getAdapter().getView(2, null, bought), 2, 2);
        assertEquals("41", sp.getSP("new_sid"));
        assertEquals("4", sp.getSP("new_pid"));
        assertEquals("审计实务", sp.getSP("new_name"));
        assertEquals("审计", sp.getSP("new_class_type"));
        assertTrue(have.isFinishing());
        assertEquals(200, shadowOf(have).getResultCode());
        // Delivered by hand, the 200 makes the project list finish with 200 too, carrying the
        // choice back towards home.
        shadowOf(all).receiveResult(buy, 200, null);
        assertTrue(all.isFinishing());
        assertEquals(200, shadowOf(all).getResultCode());

        // Cleared so that call() below can only find requests made after the switch.
        ApiStandIn.calls.clear();
        shadowOf(home).receiveResult(pick, 200, null);
        await(() -> call("/newtopic/t_list") != null && text(home, R.id.data_tab_text).equals("审计实务"));
        assertTrue(call("/newtopic/t_list").query.contains("sid=41"));
        // The new subject has no exam date, so the countdown shows the not-announced text.
        assertEquals("考试时间暂未公布～", text(home, R.id.distance_text));
    }

    @Test
    public void updateDialogOptionalOrForcedAndTheDownloadIsChecked() throws Exception {
        // With update set to "-1" the tab shows the dialog built from the stored update info;
        // cancelling clears update to an empty string.
        sp.putSP("update", "-1");
        sp.putSP("highVersionsUrl", "http://h.example/app/lingzhe.apk");
        // mustUpdate 0 makes the update optional: the update and cancel buttons show and the
        // centred button is hidden.
        sp.putSP(Constants.UPDATEANDROID, "{\"needUpdate\":1,\"mustUpdate\":0,\"updateContent\":\"修复问题\",\"highVer\":\"9.9.9\"}");
        openTab();
        Dialog optional = shown(R.id.version_number);
        assertTrue(optional.isShowing());
        // The version is shown with a V prefix.
        assertEquals("V9.9.9", ((TextView) optional.findViewById(R.id.version_number)).getText().toString());
        assertEquals("修复问题", ((TextView) optional.findViewById(R.id.login_txt)).getText().toString());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.update).getVisibility());
        assertEquals(View.GONE, optional.findViewById(R.id.update_center).getVisibility());
        tap(optional.findViewById(R.id.cancel_update));
        assertFalse(optional.isShowing());
        assertEquals("", sp.getSP("update"));

        // forced: only the update button; the file from the stand-in is not this app, so it is refused
        sp.putSP("update", "-1");
        sp.putSP(Constants.UPDATEANDROID, "{\"needUpdate\":1,\"mustUpdate\":1,\"updateContent\":\"必须更新\",\"highVer\":\"9.9.9\"}");
        // The served file is not a package; mounted external storage lets the download be saved
        // before it is checked.
        write("app/lingzhe.apk", "not an apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = openTab();
        Dialog forced = shown(R.id.version_number);
        assertEquals(View.GONE, forced.findViewById(R.id.update).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_update).getVisibility());
        tap(forced.findViewById(R.id.update_center));
        // Refused: a toast, the dialog closed, the file requested yet not left on storage, and no
        // installer started.
        await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forced.isShowing());
        assertTrue(call("/app/lingzhe.apk") != null);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "lingzhe.apk").exists());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // the host cannot parse an archive, so the parsed package is given for the saved file's path:
        // this app signed with the installed key goes to the installer, another key is refused
        File saved = new File(Environment.getExternalStorageDirectory(), "lingzhe.apk");
        // Gives the installed app one signature and reports the same for the saved path, so the
        // check passes and an ACTION_VIEW Intent for a package archive is started.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(saved.getAbsolutePath(), archive("0a0b"));
        HomeActivity accepted = openTab();
        tap(shown(R.id.version_number).findViewById(R.id.update_center));
        Intent install = awaitStarted(accepted);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(saved.exists());

        shadowOf(app.getPackageManager()).setPackageArchiveInfo(saved.getAbsolutePath(), archive("0c0d"));
        // The toast count is the wait condition, because the latest toast already reads the same
        // refusal text from the earlier step.
        int toasts = ShadowToast.shownToastCount();
        HomeActivity otherKey = openTab();
        tap(shown(R.id.version_number).findViewById(R.id.update_center));
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        assertEquals(null, shadowOf(otherKey).getNextStartedActivity());
    }

    /**
     * A PackageInfo naming this app's package with one signature built from the given hex string,
     * used as what the package manager reports for the saved file.
     */
    private PackageInfo archive(String signature) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        return archive;
    }

    @Test
    public void leavingWhileTheUpdateDownloadsIsNoCrash() throws Exception {
        sp.putSP("update", "-1");
        sp.putSP("highVersionsUrl", "http://h.example/app/lingzhe.apk");
        sp.putSP(Constants.UPDATEANDROID, "{\"needUpdate\":1,\"mustUpdate\":1,\"updateContent\":\"必须更新\",\"highVer\":\"9.9.9\"}");
        write("app/lingzhe.apk", "not an apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tab", 2)).setup();
        // Uncaught exceptions from any thread land in thrown instead of passing unnoticed, so a
        // crash in the download's handling after the activity is gone fails the test.
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        // the stand-in answers one request at a time: one whose body is still coming holds the download back
        try (Socket slow = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            // The headers announce a one-byte body that is not sent yet, keeping the server busy
            // while the download is started.
            slow.getOutputStream().write("POST /slow HTTP/1.1\r\nHost: h\r\nContent-Length: 1\r\n\r\n".getBytes());
            // Gives the server time to start reading this request.
            Thread.sleep(200);
            tap(shown(R.id.version_number).findViewById(R.id.update_center));
            // The activity is destroyed while its download still waits behind the slow request.
            home.pause().stop().destroy();
            // The body byte frees the server to answer the download.
            slow.getOutputStream().write('x');
            await(() -> call("/app/lingzhe.apk") != null);
            // Leaves time for the download to finish and its result to be handled.
            Thread.sleep(300);
        } finally {
            // Restores the earlier handler even when the steps above fail.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(thrown[0]);
    }
}
