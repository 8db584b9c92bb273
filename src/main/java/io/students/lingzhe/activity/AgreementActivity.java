/*
 * Loads one agreement from the server and puts its content into the content view. The intent
 * extras agreeId and agree_type pick the agreement, and the stored token is sent with the request.
 * An error code, missing data or a failed request is shown as a toast.
 */
package io.students.lingzhe.activity;

import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newcourse.NewAgreementBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAgreementPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AgreementActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        // The stored token is sent as the Authorization header value.
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Missing extras fall back to 0 for both agr_id and type.
        params.put("agr_id", getIntent().getIntExtra("agreeId", 0));
        params.put("type", getIntent().getIntExtra("agree_type", 0));
        new NewAgreementPresenter(this).starts(head, params);
    }

    @Override
    public void onScuess(Object data) {
        NewAgreementBean bean = (NewAgreementBean) data;
        // A non-zero err or missing data sends the server message to onFaile and leaves the
        // content view untouched.
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        ((TextView) findViewById(R.id.content)).setText(bean.getData().getContent());
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
