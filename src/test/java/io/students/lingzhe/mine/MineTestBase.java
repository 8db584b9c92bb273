/*
 * Shared setup for the mine-area tests. Before each test it stores token tk, starts ApiStandIn on
 * a fresh temporary folder and sets api.host to that server. After each test it stops the server
 * and clears the property. Tests write one JSON file per request path, act on activities, then
 * poll with await, call and toast until the UI or the recorded requests catch up.
 */
package io.students.lingzhe.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** Mine-area tests: a logged-in student against the backend stand-in on a fresh data folder. */
public abstract class MineTestBase {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "tk");
        // Port 0 lets the server take any free port. The real port is read back from its address.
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
        // The path maps to a .json file under the data folder, so person/f_add becomes
        // person/f_add.json. Missing parent folders are created.
        File f = new File(data.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until the condition holds (fails after 5 s). */
    protected static void await(BooleanSupplier done) throws Exception {
        // 500 rounds of idling followed by a 10 ms sleep give the roughly 5 s limit. The condition
        // is checked after each idle, so work posted to the main looper runs before the first
        // check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The last request to the path, waiting for it. */
    protected static ApiStandIn.Call call(String path) throws Exception {
        await(() -> find(path) != null);
        return find(path);
    }

    private static ApiStandIn.Call find(String path) {
        ApiStandIn.Call last = null;
        // Recorded paths carry a leading slash. The loop keeps overwriting its match, so the
        // latest request to the path wins.
        for (ApiStandIn.Call c : ApiStandIn.calls) if (c.path.equals("/" + path)) last = c;
        return last;
    }

    protected static void toast(String expected) throws Exception {
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View v) {
        // A TextView ends the descent, and other leaf views add nothing. A group holding TextViews
        // a and b gives a, newline, b, newline.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The view of the page opened last over the activity. */
    protected static View top(Activity a) {
        // Needs a FragmentActivity. The last fragment in the manager's list is taken as the one on
        // top.
        List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1).getView();
    }

    protected static String next(Activity a) {
        // Consumes the next started intent, so each call returns the following launch in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
