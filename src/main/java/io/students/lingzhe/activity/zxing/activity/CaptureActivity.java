package io.students.lingzhe.activity.zxing.activity;

import android.content.Intent;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewScanPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * QR scan for logging in on another device. Plain stand-in for the camera and QR decoder, which
 * this machine lacks: the scanned text is entered in a field and handed on as the decode result.
 */
public class CaptureActivity extends BaseActivity implements Contract.BaseView {

    private String code;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        EditText text = findViewById(R.id.scan_text);
        // The entered text is trimmed; an empty result is still sent.
        findViewById(R.id.scan).setOnClickListener(v -> handleDecode(text.getText().toString().trim()));
    }

    @Override
    protected void initData() {
    }

    /** The scanned text goes to loginnew/qr_login_scan. */
    private void handleDecode(String result) {
        // Kept so that a successful reply can hand the same code to ScannerSureActivity.
        code = result;
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("code", result);
        // A new presenter per tap; repeated taps send repeated requests.
        new NewScanPresenter(this).getScan(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            // On err 0 the confirm screen opens and this one closes; otherwise the server message
            // is shown and the field stays for another try.
            if (((RegistBean) data).getErr() == 0) {
                startActivity(new Intent(this, ScannerSureActivity.class).putExtra("code", code));
                finish();
            } else {
                ToastUtil.showText(this, ((RegistBean) data).getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
