/*
 * Base for the question-bank tests: before each test it stores a logged-in student (token t1,
 * is_stu 1), starts an ApiStandIn server on a free port answering from a temporary folder, points
 * api.host at it, clears the recorded calls and writes a ver/android.json answer. Subclasses write
 * the bank answers with bankData(), open HomeActivity on the bank tab, click through tap() and
 * then poll with await() or read requests with call(). Unlike LoginTestBase, write() here takes
 * the full file name, .json included.
 */
package io.students.lingzhe.fragment.newbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.util.OtherUtils;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiStandIn;

/** Stand-in on a temporary data dir, api.host set, a logged-in student; helpers to launch and wait. */
public abstract class BankTestBase {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    protected HttpServer server;
    protected SharedPreferencesUtil sp;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesUtil.getInstance(app);
        sp.putSP("token", "t1");
        sp.putSP("is_stu", "1");
        // Port 0 asks for any free port; the real one is read back from the server's address.
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        ApiStandIn.calls.clear();
        // Written in every test, so requests to ver/android find this answer unless a test
        // replaces it.
        write("ver/android.json", "{\"info\":{\"highVer\":\"1.0.0\"}}");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * The path is used as given, extension included; parent folders are created and an existing
     * file is replaced.
     */
    protected void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until the condition holds (answers come from the stand-in thread). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Idles before each check, so work already queued runs before the first test of the
        // condition; 300 rounds give about three seconds of sleep before the AssertionError.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    protected static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent off the queue; the first non-null one ends the
        // wait and is returned.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setClass fills in the component, so callers pass an intent holding only extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** HomeActivity on the bank tab, as HomeActivity shows it. */
    protected HomeActivity openTab() {
        return launch(HomeActivity.class, new Intent().putExtra("tab", 2));
    }

    /**
     * A tap as the user makes it, well after the last one: OtherUtils lets one tap a second through, and
     * ButterKnife's debouncing flag stays off if an earlier test ended before its re-enable ran.
     */
    protected static void tap(View view) throws Exception {
        // Setting lastClick to 0 makes the previous tap look long past.
        Field last = OtherUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        // setBoolean(null, ...) works because the flag is static, shared by every ButterKnife
        // click listener.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Two chapters, n_id 21 and 22, with total 2.
     */
    static final String LIST = "{\"err\":0,\"data\":{\"total\":2,\"tp_list\":[{\"n_id\":21,\"n_name\":\"第一章 总论\"},"
            + "{\"n_id\":22,\"n_name\":\"第二章 合同\"}]}}";

    /**
     * fist_topic is spelled as the JSON has it; project 会计 (id 3) has two subjects and the given
     * exam_at, project 审计 (id 4) has one and exam_at 0.
     */
    private static String first(int fistTopic, long examAt) {
        return "{\"err\":0,\"data\":{\"fist_topic\":" + fistTopic + ",\"tproj_list\":[{\"id\":3,\"name\":\"会计\",\"exam_at\":"
                + examAt + ",\"subject_list\":[{\"s_name\":\"经济法\",\"s_id\":11,\"s_pid\":3},{\"s_name\":\"税法\",\"s_id\":12,\"s_pid\":3}]},"
                + "{\"id\":4,\"name\":\"审计\",\"exam_at\":0,\"subject_list\":[{\"s_name\":\"审计实务\",\"s_id\":41,\"s_pid\":4}]}]}}";
    }

    protected void bankData(int fistTopic, int type) throws Exception {
        // exam_at in seconds: now plus 10 × 86,400 minus 3,600, which is 860,400 s, or nine days
        // and 23 hours ahead.
        write("newtopic/t_first.json", first(fistTopic, System.currentTimeMillis() / 1000 + 10 * 86400 - 3600));
        write("newtopic/t_list.json", LIST);
        write("newtopic/h_study.json", "{\"err\":0,\"data\":{\"all\":3,\"do\":1,\"err\":1}}");
        // content is JSON held inside a JSON string, hence the doubled escapes; decoded it reads
        // {"tq_id":5,"is_do":2,"name":"真题一"}.
        write("newtopic/t_do_continue.json", "{\"err\":0,\"data\":{\"type\":" + type
                + ",\"content\":\"{\\\"tq_id\\\":5,\\\"is_do\\\":2,\\\"name\\\":\\\"真题一\\\"}\"}}");
        // msg is itself a JSON string holding a Phone field.
        write("login/get.json", "{\"err\":0,\"msg\":\"{\\\"Phone\\\":\\\"4001234567\\\"}\"}");
    }

    /**
     * Returns the oldest recorded call whose path equals the given one exactly, leading slash
     * included, or null if there is none.
     */
    protected static ApiStandIn.Call call(String path) {
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.equals(path)) return c;
        }
        return null;
    }
}
