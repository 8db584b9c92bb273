package io.students.lingzhe.activity.newmy;

import io.students.lingzhe.activity.newlogin.NewPwsForgetActivity;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * Change password for the signed-in phone: the forgotten-password form with the stored phone filled in.
 */
public class NewUpdatePwsActivity extends NewPwsForgetActivity {

    @Override
    protected void initView() {
        // The parent's initView must bind phone before it is filled here.
        super.initView();
        phone.setText(SharedPreferencesUtil.getInstance(this).getSP("phone"));
    }

    @Override
    protected void initData() {
        // This replaces the parent's initData entirely; only the presenter is set.
        presenter = new NewLoginPresenter(this);
    }
}
