/*
 * Checks login on another device. CaptureActivity sends the entered code to
 * loginnew/qr_login_scan. An err 1 answer only toasts its msg and the screen stays open for
 * another try. An err 0 answer finishes it and starts ScannerSureActivity. That activity's sure
 * button sends the same code to person/qr_login_cfmd, toasts the msg and finishes.
 */
package io.students.lingzhe.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.zxing.activity.CaptureActivity;
import io.students.lingzhe.activity.zxing.activity.ScannerSureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in on another device: the scanned code is sent, then confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest extends MineTestBase {

    @Test
    public void scanThenConfirm() throws Exception {
        write("loginnew/qr_login_scan", "{\"err\":1,\"msg\":\"二维码已过期\"}");
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.scan_text)).setText("qr-42");
        scan.findViewById(R.id.scan).performClick();
        toast("二维码已过期");

        write("loginnew/qr_login_scan", "{\"err\":0,\"msg\":\"ok\"}");
        scan.findViewById(R.id.scan).performClick();
        // Success is seen as the scan screen finishing.
        await(scan::isFinishing);
        // The scanned code travels as the only query parameter, and the request carries the token
        // "tk".
        assertEquals("code=qr-42", call("loginnew/qr_login_scan").query);
        assertEquals("tk", call("loginnew/qr_login_scan").authorization);
        Intent sure = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScannerSureActivity.class.getName(), sure.getComponent().getClassName());

        write("person/qr_login_cfmd", "{\"err\":0,\"msg\":\"登录成功\"}");
        // The started intent is handed to ScannerSureActivity, so the scanned code reaches the
        // confirm step.
        ScannerSureActivity confirm = Robolectric.buildActivity(ScannerSureActivity.class, sure).setup().get();
        confirm.findViewById(R.id.sure).performClick();
        toast("登录成功");
        assertTrue(confirm.isFinishing());
        // The confirmation repeats code qr-42 from the scan.
        assertEquals("code=qr-42", call("person/qr_login_cfmd").query);
    }
}
