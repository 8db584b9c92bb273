package io.students.lingzhe.activity.newdoexeces;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NewDoCollActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_do_coll;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("sid", getIntent().getStringExtra("sid"));
        new NewBankCollPresenter(this).getData(head, params);
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
