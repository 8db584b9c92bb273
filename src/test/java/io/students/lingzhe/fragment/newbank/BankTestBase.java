package io.students.lingzhe.fragment.newbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        ApiStandIn.calls.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    protected void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until the condition holds (answers come from the stand-in thread). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    protected static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** HomeActivity on the bank tab, as HomeActivity shows it. */
    protected HomeActivity openTab() {
        return launch(HomeActivity.class, new Intent().putExtra("tab", 2));
    }

    /** A tap as the user makes it: OtherUtils lets one tap a second through, so the clock is reset. */
    protected static void tap(View view) throws Exception {
        Field last = OtherUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    protected static ApiStandIn.Call call(String path) {
        for (ApiStandIn.Call c : ApiStandIn.calls) {
            if (c.path.equals(path)) return c;
        }
        return null;
    }
}
