/*
 * Final step of a QR login on another device: sure sends the "code" extra with the stored token to
 * NewScanPresenter.getScanLogin, while cancel just closes without a request.
 */
package io.students.lingzhe.activity.zxing.activity;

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
 * Confirms the login on the other device for the scanned code (extra "code", person/qr_login_cfmd).
 */
public class ScannerSureActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_scanner_sure;
    }

    @Override
    protected void initView() {
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        // A new presenter per tap, so each tap sends its own request, with the code read from the
        // intent each time.
        findViewById(R.id.sure).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("code", getIntent().getStringExtra("code"));
            new NewScanPresenter(this).getScanLogin(head, params);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            // The server message is shown whatever err is; only err 0 closes the screen, so after
            // a failure the user can tap sure again or cancel.
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
            if (((RegistBean) data).getErr() == 0) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
