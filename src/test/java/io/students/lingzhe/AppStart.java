package io.students.lingzhe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ApiStandIn;

/**
 * The start (mvn -q test -Papp; left out of a plain mvn test): the backend stand-in on a free port,
 * api.host pointed at it, the launcher activity launched, then each activity that the current one
 * starts, until one stays; prints the visible texts of that screen and saves app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiStandIn.start(new File("stubs/server/data"), 0);
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application ctx = RuntimeEnvironment.getApplication();
            // the user's answer to the permission dialog
            shadowOf(ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Activity a = null;
            // Each pass launches one activity; the loop ends when a launched activity starts
            // nothing, leaving a as the screen to report.
            while (intent != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                System.out.println("start: " + cls.getName());
                a = Robolectric.buildActivity(cls, intent).setup().visible().get();
                intent = null;
                // Up to 300 rounds of running the main looper and sleeping 10 ms, so an activity
                // that starts nothing is given at least about 3 s before it counts as the final
                // screen.
                for (int i = 0; i < 300 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(a).getNextStartedActivity();
                    if (intent == null) Thread.sleep(10);
                }
            }
            View root = a.getWindow().getDecorView();
            System.out.println("=== visible texts of " + a.getClass().getSimpleName() + " ===");
            dump(root);
            // The w360dp-h640dp qualifier at xhdpi, two pixels per dp, describes a 720 by 1280
            // pixel screen.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("app.png").getAbsoluteFile();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out);
        } finally {
            server.stop(0);
        }
    }

    private static void dump(View v) {
        // A view that is not shown or has no visible area is skipped together with its whole
        // subtree, since the return comes before the recursion.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
