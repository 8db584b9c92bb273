package io.students.lingzhe.activity.bank;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckErrorParsingActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_check_error_parsing;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new BankListPresenter(this).examWrong(head, new HashMap<String, Object>());
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
