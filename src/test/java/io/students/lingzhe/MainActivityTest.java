package io.students.lingzhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

import server.ApiStandIn;

/** The splash: MainActivity routes by the stored token and the person/stu_info answer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sp = SharedPreferencesUtil.getInstance(app);
        server = ApiStandIn.start(data.getRoot(), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // Every test gets this version answer unless it overwrites it; its highVer matches the
        // installed versionName.
        write("ver/android.json", "{\"info\":{\"highVer\":\"1.0.0\",\"highVerUrl\":\"http://h.example/app.apk\"}}");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("api.host");
    }

    /**
     * Unlike CourseTestBase.write, the path is taken as given, so callers include the .json
     * ending.
     */
    private void write(String path, String json) throws Exception {
        File f = new File(data.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a successful stu_info answer in which only is_stu, count_order and is_select vary;
     * the rest is fixed: token t2, a phone, stu_id 7, like_pid 3 and a p_list with ids 3 and 5.
     */
    private static String stuInfo(int isStu, int countOrder, int isSelect) {
        return "{\"err\":0,\"msg\":\"ok\",\"data\":{\"is_stu\":" + isStu + ",\"count_order\":" + countOrder
                + ",\"is_select\":" + isSelect + ",\"is_help\":1,\"like_pid\":\"3\",\"token\":\"t2\",\"fagliv\":1,"
                + "\"user\":{\"stu_phone\":\"13800000000\",\"stu_id\":7},\"p_list\":[{\"id\":3,\"name\":\"A\"},{\"id\":5,\"name\":\"B\"}]}}";
    }

    /** Launches the splash, waits for the activity it starts (null when none is started) and stops the splash. */
    private Intent launch() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        Intent next = null;
        // At most 300 rounds of idling the looper then sleeping 10 ms; next stays null if the
        // splash starts nothing in that time.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        c.pause().stop();
        return next;
    }

    private static void assertRoute(Intent next, Class<?> cls, int tab) {
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // NewInterestedActivity is checked through its type extra, every other target through tab;
        // -1 is the default, so passing -1 asserts the extra is absent or -1.
        assertEquals(tab, next.getIntExtra(cls == NewInterestedActivity.class ? "type" : "tab", -1));
    }

    @Test
    public void noTokenOpensLogin() throws Exception {
        // No token is stored and no stu_info file exists, so the splash goes to login without a
        // tab.
        assertRoute(launch(), NewLoginActivity.class, -1);
    }

    @Test
    public void studentInfoRoutesAndIsStored() throws Exception {
        sp.putSP("token", "t1");
        write("person/stu_info.json", stuInfo(1, 0, 2));
        // is_stu 1 goes to HomeActivity without a tab.
        assertRoute(launch(), HomeActivity.class, -1);
        // The stored token t1 is replaced by the t2 the answer carries.
        assertEquals("t2", sp.getSP("token"));
        assertEquals("13800000000", sp.getSP("phone"));
        assertEquals("7", sp.getSP("stu_id"));
        assertEquals("1", sp.getSP("is_stu"));
        // With like_pid 3 and p_list ids 3 and 5, the stored trialPid is 5.
        assertEquals("5", sp.getSP(Constants.trialPid));
        // The whole p_list is kept as its JSON text.
        assertEquals("[{\"id\":3,\"name\":\"A\"},{\"id\":5,\"name\":\"B\"}]", sp.getSP("like_list"));
        // the version answer comes on its own request, which may end after the route
        for (int i = 0; i < 300 && sp.getSP("highVersionsUrl").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("http://h.example/app.apk", sp.getSP("highVersionsUrl"));
        assertEquals(true, sp.getSP(Constants.UPDATEANDROID).contains("1.0.0"));
        assertEquals("0", sp.getSP("update")); // the manifest's versionName equals the server's

        // By case: is_stu 2 with count_order 1 opens Home on tab 3; with count_order 0 and
        // is_select 1 it opens NewInterestedActivity with type 1; with count_order 0 and is_select
        // 2 it opens Home without a tab.
        write("person/stu_info.json", stuInfo(2, 1, 1));
        assertRoute(launch(), HomeActivity.class, 3);
        write("person/stu_info.json", stuInfo(2, 0, 1));
        assertRoute(launch(), NewInterestedActivity.class, 1);
        write("person/stu_info.json", stuInfo(2, 0, 2));
        assertRoute(launch(), HomeActivity.class, -1);
    }

    @Test
    public void studentWithoutPhoneIsRoutedToo() throws Exception {
        sp.putSP("token", "t1");
        // An empty phone still routes and still stores is_stu.
        write("person/stu_info.json", stuInfo(1, 0, 2).replace("13800000000", ""));
        assertRoute(launch(), HomeActivity.class, -1);
        assertEquals("1", sp.getSP("is_stu"));
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Compared as text, 1.10.0 would sort below 1.9.0 because the character 1 comes before 9;
        // compared part by part, 10 is greater than 9, so the installed version is newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        write("ver/android.json", "{\"info\":{\"highVer\":\"1.9.0\",\"highVerUrl\":\"http://h.example/app.apk\"}}");
        // No token is stored, so the route is not checked; only the stored update value matters
        // here.
        launch();
        for (int i = 0; i < 300 && sp.getSP("update").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, Integer.parseInt(sp.getSP("update")) > 0); // installed 1.10.0 is newer than 1.9.0
    }

    @Test
    public void expiredSessionOpensLogin() throws Exception {
        sp.putSP("token", "t1");
        // error_code -1 sends the user to login and empties the stored token.
        write("person/stu_info.json", "{\"err\":1,\"error_code\":-1,\"msg\":\"expired\"}");
        assertRoute(launch(), NewLoginActivity.class, -1);
        assertEquals("", sp.getSP("token"));
    }

    @Test
    public void serverDownRoutesFromCache() throws Exception {
        sp.putSP("token", "t1");
        sp.putSP("is_stu", "2");
        sp.putSP("user_info", "{\"count_order\":0,\"is_select\":1}");
        // With the server stopped every request fails, so the cached is_stu and user_info decide
        // the route by the same table as a live answer.
        server.stop(0);
        assertRoute(launch(), NewInterestedActivity.class, 1);
        sp.putSP("user_info", "{\"count_order\":2,\"is_select\":1}");
        assertRoute(launch(), HomeActivity.class, 3);
        sp.putSP("is_stu", "1");
        assertRoute(launch(), HomeActivity.class, -1);
        sp.putSP("is_stu", "2");
        // Without cached user_info, an is_stu 2 user goes to login.
        sp.putSP("user_info", "");
        assertRoute(launch(), NewLoginActivity.class, -1);
    }
}
