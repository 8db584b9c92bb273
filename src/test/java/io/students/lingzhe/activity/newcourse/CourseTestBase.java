package io.students.lingzhe.activity.newcourse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import server.ApiStandIn;

/** The backend stand-in on a temporary data dir, a stored token, and waiting for answers. */
public abstract class CourseTestBase {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "tk");
        // Being static, calls can hold requests from earlier tests, so it is cleared here and
        // call() finds only this test's requests.
        ApiStandIn.calls.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    protected void write(String path, String json) throws Exception {
        // The .json ending is added here, so write("person/co_list", …) creates
        // person/co_list.json.
        File f = new File(data.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (fails after 5 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of the 500 rounds advances the looper clock 20 ms and sleeps 10 ms, so failure
        // comes after at least 5 s of real time and 10 s of looper time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A RuntimeException from the condition, such as a NullPointerException on a row
                // that is not there yet, counts as not yet true.
                if (condition.call()) return;
            } catch (RuntimeException e) {
                // not there yet
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The last request to path. */
    protected static ApiStandIn.Call call(String path) {
        ApiStandIn.Call last = null;
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.equals(path)) last = c;
        }
        // null when no request to path was recorded, which tests use to wait for a request.
        return last;
    }
}
