/*
 * Shared setup for the login tests: each test gets an ApiStandIn server on a free port answering
 * from JSON files in a temporary folder, with api.host pointing at it and the recorded calls
 * cleared. Subclasses stage answers with write(), act on an activity, then wait on the main looper
 * through await() and its helpers for a toast, a started activity or a recorded request.
 */
package io.students.lingzhe.activity.newlogin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** Stand-in on a temporary data folder, api.host pointed at it. */
public abstract class LoginTestBase {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    HttpServer server;
    SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // Clearing calls here means lastCall sees only this test's requests.
        ApiStandIn.calls.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * Appends .json, so write("loginnew/login", ...) answers requests to loginnew/login; rewriting
     * the same path changes the answer for the next request.
     */
    void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Up to 300 rounds of idling and 10 ms sleeps, about three seconds, before failing with "timed
     * out".
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent awaitStarted(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // Keeps the first intent found, because getNextStartedActivity removes it from the queue
        // and a later read could return null.
        await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static ApiStandIn.Call lastCall(String path) throws Exception {
        await(() -> ApiStandIn.calls.stream().anyMatch(c -> c.path.endsWith(path)));
        // Returns the newest matching call; matching on the suffix lets callers leave out the
        // leading slash.
        return ApiStandIn.calls.stream().filter(c -> c.path.endsWith(path)).reduce((a, b) -> b).get();
    }
}
