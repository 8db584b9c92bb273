/*
 * Drives NewDownloadCourseActivity under Robolectric against an ApiStandIn HTTP server that serves
 * files from a temporary folder, then follows its buttons into the three Aria list screens. setUp
 * stores a token and the project id and name, writes a two-entry down_list.json and two files, and
 * points api.host at the server. Each test opens the screen with open(), which waits for both
 * rows, and reads the other screens through screen() and row(). Activities reached through
 * follow() are kept in opened so tearDown can destroy them before Aria's tasks are removed and the
 * server is stopped.
 */
package io.students.lingzhe.activity.newcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.example.aria_jiandan.mutil.MultiDownloadActivity;
import com.example.aria_jiandan.mutil.MultiDownloadedActivity;
import com.example.aria_jiandan.mutil.MultiTaskActivity;
import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.R;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowStatFs;

import server.ApiStandIn;

/** Downloads: the course tab's download screen, the three Aria lists and their two dialogs. */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadCourseActivityTest {
    /**
     * Per-test folder the server answers from: a request for /files/a.pdf is served from
     * files/a.pdf under its root, as write() lays it out.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    // Aria keeps its observers and tasks across tests: both are dropped after each test
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Base URL on the server's actual port, also built into the download URLs inside
     * down_list.json.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port; the real one is read back from the server's address on
        // the next line.
        server = ApiStandIn.start(data.getRoot(), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The requests in these tests reach the server through this property; tearDown clears it
        // so no later test sees a stale host.
        System.setProperty("api.host", host);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("token", "t1");
        // Project id 3 comes back as the query pid=3 on the list request, and the name is shown in
        // pro_name.
        sp.putSP(Constants.downloadingProId, "3");
        sp.putSP(Constants.downloadingProName, "会计");
        // a device has free space where the files go; Robolectric reports none unless told
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1 << 20, 1 << 20, 1 << 20);
        // Default sizes are 2,000 and 3,000 bytes; single tests overwrite a.pdf or delete b.mp4
        // before open() to change its size or make it fail.
        write("files/a.pdf", new byte[2000]);
        write("files/b.mp4", new byte[3000]);
        // The URLs embed host, so this file can only be written once the port is known.
        write("newclass/down_list.json", ("{\"err\":0,\"data\":[{\"name\":\"a.pdf\",\"url\":\"" + host + "/files/a.pdf\"},"
                + "{\"name\":\"b.mp4\",\"url\":\"" + host + "/files/b.mp4\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        // Only controllers recorded by follow() are destroyed here; the activity built in open()
        // is not added to opened.
        opened.forEach(ActivityController::destroy);
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * Creates parent folders and replaces any existing file, which is how tests resize a.pdf after
     * setUp.
     */
    private void write(String path, byte[] bytes) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    /**
     * Polls up to 1000 times, running the main looper's due tasks before each 10 ms sleep so
     * callbacks posted from other threads get delivered; after roughly ten seconds of sleeping the
     * final assertion fails with "timed out".
     */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Collects the text of every TextView in depth-first order, each followed by '|'; a TextView's
     * own children are not visited and other leaves add nothing, so a list of "a.pdf" and "b.mp4"
     * yields "a.pdf|b.mp4|".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String screen(Activity a) {
        return texts(a.findViewById(android.R.id.content));
    }

    /**
     * Finds the row whose text starts with the name and a newline, as in a.pdf followed by 已暂停; it
     * expects the list as the first child of the content's first child, casts every row to
     * TextView, and returns null when no row matches.
     */
    private static TextView row(Activity a, String name) {
        ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i);
            if (t.getText().toString().startsWith(name + "\n")) return t;
        }
        return null;
    }

    /**
     * Waits until R.id.files holds two children, one per entry of down_list.json, so the list
     * request has been answered before the test goes on.
     */
    private NewDownloadCourseActivity open() throws Exception {
        NewDownloadCourseActivity a = Robolectric.buildActivity(NewDownloadCourseActivity.class).setup().get();
        until(() -> ((ViewGroup) a.findViewById(R.id.files)).getChildCount() == 2);
        return a;
    }

    /**
     * Clicks the button, checks that the next started intent targets cls, then sets up that
     * activity from the very same intent and records its controller for tearDown.
     */
    private <T extends Activity> T follow(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void showsTheProjectItsFilesAndLeadsToTheLists() throws Exception {
        NewDownloadCourseActivity a = open();
        assertEquals("会计", ((TextView) a.findViewById(R.id.pro_name)).getText().toString());
        assertTrue(screen(a), screen(a).contains("a.pdf|b.mp4|"));
        // The newest recorded call is the list request made by open(); its path lacks the .json
        // suffix of the file on disk.
        ApiStandIn.Call call = ApiStandIn.calls.get(ApiStandIn.calls.size() - 1);
        assertEquals("/newclass/down_list", call.path);
        assertEquals("pid=3", call.query);
        assertEquals("t1", call.authorization);
        follow(a, R.id.to_task, MultiTaskActivity.class);
        follow(a, R.id.to_downloading, MultiDownloadActivity.class);
        follow(a, R.id.to_downloaded, MultiDownloadedActivity.class);
    }

    /**
     * Counts recorded requests to exactly this path; used to see that resuming sends a new request
     * for the file.
     */
    private static long gets(String path) {
        return ApiStandIn.calls.stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void singleAndGroupTasksShowNameAndState() throws Exception {
        // Resizes a.pdf to 300,000 bytes before open(); the saved copy's length is compared with
        // this number.
        write("files/a.pdf", new byte[300_000]);
        NewDownloadCourseActivity a = open();
        MultiTaskActivity tasks = follow(a, R.id.to_task, MultiTaskActivity.class);
        ((ViewGroup) a.findViewById(R.id.files)).getChildAt(0).performClick();
        // Waiting for either final state lets a failure end the wait at once, and the assertion
        // below then prints the screen text.
        until(() -> screen(tasks).contains("a.pdf\n下载失败") || screen(tasks).contains("a.pdf\n下载完成"));
        assertTrue(screen(tasks), screen(tasks).contains("a.pdf\n下载完成"));
        // A single download is saved under download/ in the files directory by its file name.
        assertEquals(300_000, new File(a.getFilesDir(), "download/a.pdf").length());
        // down_all starts a group task named after the project 会计, whose files go into a subfolder
        // of that name, checked through b.mp4's 3,000 bytes.
        a.findViewById(R.id.down_all).performClick();
        until(() -> screen(tasks).contains("会计\n下载失败") || screen(tasks).contains("会计\n下载完成"));
        assertTrue(screen(tasks), screen(tasks).contains("会计\n下载完成"));
        assertEquals(3000, new File(a.getFilesDir(), "download/会计/b.mp4").length());
        MultiDownloadActivity list = follow(a, R.id.to_downloading, MultiDownloadActivity.class);
        MultiDownloadedActivity done = follow(a, R.id.to_downloaded, MultiDownloadedActivity.class);
        // A finished task leaves the downloading list and appears in the downloaded one, the
        // single task before the group.
        assertFalse(screen(list), screen(list).contains("a.pdf\n"));
        assertTrue(screen(done), screen(done).contains("a.pdf\n下载完成|会计\n下载完成|"));
    }

    @Test
    public void tapStopsAndResumesAndLongTapCancels() throws Exception {
        // 50 << 20 is 52,428,800 bytes; the row is tapped to pause while this download runs.
        write("files/a.pdf", new byte[50 << 20]);
        NewDownloadCourseActivity a = open();
        MultiDownloadActivity list = follow(a, R.id.to_downloading, MultiDownloadActivity.class);
        ((ViewGroup) a.findViewById(R.id.files)).getChildAt(0).performClick();
        until(() -> screen(list).contains("a.pdf\n开始下载"));
        row(list, "a.pdf").performClick();
        until(() -> screen(list).contains("a.pdf\n已暂停"));
        // Request count before the resume tap; the wait below needs it to grow, showing the resume
        // reached the server.
        long before = gets("/files/a.pdf");
        row(list, "a.pdf").performClick();
        // long-tapped once its threads are made: Aria 3.8.16 starts them even if cancelled while it prepares
        until(() -> gets("/files/a.pdf") > before && (screen(list).contains("a.pdf\n继续下载") || screen(list).contains("a.pdf\n开始下载")));
        row(list, "a.pdf").performLongClick();
        until(() -> screen(list).contains("a.pdf\n已取消"));
        // After cancelling, Aria may report either no list or an empty one; both mean no task is
        // left.
        assertTrue(Aria.download(list).getTaskList() == null || Aria.download(list).getTaskList().isEmpty());
    }

    @Test
    public void dialogsBindTheirTexts() throws Exception {
        // Without b.mp4 its download fails, which opens the failure dialog checked at the end.
        new File(data.getRoot(), "files/b.mp4").delete();
        NewDownloadCourseActivity a = open();
        MultiTaskActivity tasks = follow(a, R.id.to_task, MultiTaskActivity.class);
        // The first TextView in the task screen's scroll view shows the concurrent count and opens
        // the radio dialog on click.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) tasks.findViewById(android.R.id.content)).getChildAt(0);
        TextView num = (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        num.performClick();
        RadioGroup rg = ShadowDialog.getLatestDialog().findViewById(R.id.rg);
        // Checking the radio button with id 2 sets Aria's max task number to 2 and rewrites the
        // label.
        rg.check(2);
        assertEquals(2, Aria.get(tasks).getDownloadConfig().getMaxTaskNum());
        assertEquals("同时下载数：2", num.getText().toString());

        MultiDownloadActivity list = follow(a, R.id.to_downloading, MultiDownloadActivity.class);
        ((ViewGroup) a.findViewById(R.id.files)).getChildAt(1).performClick();
        until(() -> screen(list).contains("b.mp4\n下载失败"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts must appear in this order, joined by '|'.
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("下载失败|b.mp4|确定"));
    }
}
