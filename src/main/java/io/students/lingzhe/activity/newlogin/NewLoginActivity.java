/*
 * Logs in with phone and password and stores the session. login checks both fields and sends them
 * through NewLoginPresenter.starts. The answer reaches onScuess and goes to the static loggedIn,
 * which NewRegistActivity also calls after registering. loggedIn writes the token, user ids, flags
 * and the full user data into shared preferences, and sets the push alias to the stored phone. It
 * then opens HomeActivity, possibly on tab 3, or NewInterestedActivity, and finishes the calling
 * activity.
 */
package io.students.lingzhe.activity.newlogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.push.TagAliasOperatorHelper;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone and password login.
 */
public class NewLoginActivity extends BaseActivity implements Contract.BaseView {

    private EditText phone;
    private EditText password;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        // Prefills the last phone number that loggedIn stored.
        phone.setText(SharedPreferencesUtil.getInstance(this).getSP("phone"));
        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.regist).setOnClickListener(v -> goTo(NewRegistActivity.class));
        findViewById(R.id.forget).setOnClickListener(v -> goTo(NewPwsForgetActivity.class));
    }

    @Override
    protected void initData() {
    }

    private void login() {
        // Both values are trimmed, so a password made only of spaces counts as empty and
        // surrounding spaces are never sent.
        String p = phone.getText().toString().trim();
        String pws = password.getText().toString().trim();
        if (TextUtils.isEmpty(p) || TextUtils.isEmpty(pws)) {
            ToastUtil.showText(this, "请输入手机号和密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", p);
        map.put("password", pws);
        // A new presenter is made for each attempt; its answer comes back through this activity's
        // onScuess or onFaile.
        new NewLoginPresenter(this).starts(map);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewLoginBean) {
            loggedIn(this, (NewLoginBean) data);
        }
    }

    /** Stores a loginnew/login answer as the splash stores stu_info, sets the push alias, routes. */
    public static void loggedIn(Activity activity, NewLoginBean bean) {
        NewLoginBean.DataBean dataBean = bean.getData();
        // On error nothing is stored and the calling activity stays open, so the user can try
        // again.
        if (bean.getErr() != 0 || dataBean == null) {
            ToastUtil.showText(activity, bean.getMsg());
            return;
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
        sp.putSP("is_help", dataBean.getIs_help());
        // Stored as text: the value with "" appended, so 1 becomes "1".
        sp.putSP(Constants.SHOWdirect, dataBean.getFagliv() + "");
        sp.putSP("token", dataBean.getToken());
        // A null user keeps any earlier phone and stu_id in place, and the alias below then uses
        // that older phone.
        if (dataBean.getUser() != null) {
            sp.putSP("phone", dataBean.getUser().getStu_phone());
            sp.putSP("stu_id", dataBean.getUser().getStu_id() + "");
        }
        // "null" here would break Integer.valueOf in NewInterestAdapter
        if (!TextUtils.isEmpty(dataBean.getLike_pid())) {
            sp.putSP("inte_pid", dataBean.getLike_pid());
        }
        sp.putSP("user_info", GsonUtil.toJsonStr(dataBean));
        // Order matters here: the last entry's id becomes the stored trial project.
        List<NewLoginBean.DataBean.PListBean> p_list = dataBean.getP_list();
        if (p_list != null) {
            if (p_list.size() > 0) {
                // Example: ids 4, 7, 9 store "9" under Constants.trialPid.
                sp.putSP(Constants.trialPid, p_list.get(p_list.size() - 1).getId() + "");
            }
            // like_list is only seeded when it is empty, so a choice saved by
            // NewInterestedActivity is kept across later logins.
            if (TextUtils.isEmpty(sp.getSP("like_list"))) {
                sp.putSP("like_list", new Gson().toJson(p_list));
            }
        }
        sp.putSP("is_stu", dataBean.getIs_stu() + "");
        // Reads back the phone just stored, or the one stored earlier if the answer had no user.
        String alias = sp.getSP("phone");
        // With no stored phone the alias step is skipped, so no empty alias is set.
        if (!TextUtils.isEmpty(alias)) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = alias;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(activity.getApplicationContext(), 0, tagAliasBean);
        }
        // the same routing as the splash screen
        Intent intent = new Intent(activity, HomeActivity.class);
        // Example: is_stu 2 with count_order 3 opens home on tab 3; is_stu 2 with count_order 0
        // and is_select 1 opens the interest picker with type 1; any other combination opens home
        // with no tab extra.
        if (dataBean.getIs_stu() == 2 && dataBean.getCount_order() > 0) {
            intent.putExtra("tab", 3);
        } else if (dataBean.getIs_stu() == 2 && dataBean.getIs_select() == 1) {
            intent = new Intent(activity, NewInterestedActivity.class);
            intent.putExtra("type", 1);
        }
        activity.startActivity(intent);
        // Finishes whichever activity called in, the login screen or the registration screen.
        activity.finish();
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
