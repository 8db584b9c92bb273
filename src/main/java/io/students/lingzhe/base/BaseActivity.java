/*
 * Base class for screens. onCreate sets the layout from getActivityLayoutId, binds views with
 * ButterKnife, then calls initView and initData in that order, so both can use bound views. It
 * also keeps a progress dialog that is built once and reused. It handles logout: startLogin clears
 * the push alias first, then toLogin blanks every session key and reopens NewLoginActivity in a
 * fresh task. onDestroy dismisses the dialog and unbinds views before the superclass teardown
 * runs.
 */
package io.students.lingzhe.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.push.TagAliasOperatorHelper;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {
    // session keys written at login (see MainActivity)
    private static final String[] SESSION_KEYS = {"token", "phone", "stu_id", "inte_pid", "user_info",
            "like_list", "is_stu", "is_help", Constants.SHOWdirect, Constants.trialPid};
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        // Binding has to follow setContentView, because ButterKnife looks views up in the layout
        // that was just set.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract int getActivityLayoutId();

    public void startLogin(Activity activity, String msg) {
        clearAlias();
        // A null activity falls back to this screen, so toLogin always gets a real activity.
        toLogin(activity != null ? activity : this, msg);
    }

    public void clearAlias() {
        deleteAlias(this);
    }

    public void showLoading() {
        // The dialog is created on the first call and reused afterwards, so repeated calls show
        // the same instance.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void goTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** Shows msg, drops the session and opens the login screen in place of activity. */
    static void toLogin(Activity activity, String msg) {
        ToastUtil.showText(activity, msg);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
        for (String key : SESSION_KEYS) {
            sp.putSP(key, "");
        }
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to a logged-in screen; finish then ends the caller as well.
        activity.startActivity(new Intent(activity, NewLoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    static void deleteAlias(Context context) {
        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        bean.action = TagAliasOperatorHelper.ACTION_DELETE;
        bean.isAliasAction = true;
        // The application context is passed, so the call does not depend on which screen triggered
        // it; the second argument is fixed at 0.
        TagAliasOperatorHelper.getInstance().handleAction(context.getApplicationContext(), 0, bean);
    }
}
