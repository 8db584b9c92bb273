/*
 * Shows the installed version name and asks the presenter for update info. When an UpdateBean with
 * info arrives, the highest version is appended on a new line. A failure message is shown as a
 * toast.
 */
package io.students.lingzhe.activity;

import android.widget.TextView;

import io.students.lingzhe.BuildConfig;
import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.MyPersonalPresenter;
import io.students.lingzhe.util.ToastUtil;

public class AboutActivity extends BaseActivity implements Contract.BaseView {

    private TextView version;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        version = findViewById(R.id.version);
        version.setText("当前版本: " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initData() {
        new MyPersonalPresenter(this).update();
    }

    @Override
    public void onScuess(Object data) {
        // Any other reply, or an UpdateBean without info, leaves the text unchanged; append keeps
        // the current-version line above the latest one.
        if (data instanceof UpdateBean && ((UpdateBean) data).getInfo() != null) {
            version.append("\n最新版本: " + ((UpdateBean) data).getInfo().getHighVer());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
