/*
 * Registers a user in three steps, chained through onScuess on one presenter. Get code first
 * checks the phone with isRegist. A HasRegistBean with err 0 triggers getVerf to send the SMS
 * code; otherwise its message is shown. Submit sends phone, code and password through forgetPws. A
 * successful RegistBean after submit logs in with phone and password through starts, and the
 * NewLoginBean answer goes to NewLoginActivity.loggedIn, which stores the session and leaves this
 * screen.
 */
package io.students.lingzhe.activity.newlogin;

import android.text.TextUtils;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.bean.newcourse.HasRegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration: a phone not yet registered (loginnew/ck_phone, err 0) gets an SMS code (login/sms),
 * the password is set through loginnew/forget_pass, then the user is logged in.
 */
public class NewRegistActivity extends BaseActivity implements Contract.BaseView {

    private EditText phone;
    private EditText code;
    private EditText password;
    private NewLoginPresenter presenter;
    // getVerf and forgetPws both answer with a RegistBean
    private boolean submitted;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        findViewById(R.id.get_code).setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone.getText().toString().trim());
            // The code is not requested directly: isRegist runs first, and its answer decides
            // whether getVerf follows.
            presenter.isRegist(map);
        });
        findViewById(R.id.submit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(code.getText()) || TextUtils.isEmpty(password.getText())) {
                ToastUtil.showText(this, "请输入验证码和密码");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone.getText().toString().trim());
            map.put("code", code.getText().toString().trim());
            map.put("password", password.getText().toString().trim());
            // Set before forgetPws so that its RegistBean, unlike the answer to the code request
            // before any submit, leads on to login.
            submitted = true;
            presenter.forgetPws(map);
        });
    }

    @Override
    protected void initData() {
        presenter = new NewLoginPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof HasRegistBean) {
            HasRegistBean bean = (HasRegistBean) data;
            // err 0 here means the phone can be registered; any other err shows the server's
            // message and sends no code.
            if (bean.getErr() == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone.getText().toString().trim());
                presenter.getVerf(map);
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        } else if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            // The message is shown for both the code answer and the password answer.
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0 && submitted) {
                // Phone and password are read from the fields again, so login uses whatever they
                // hold when the answer arrives.
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone.getText().toString().trim());
                map.put("password", password.getText().toString().trim());
                presenter.starts(map);
            }
        } else if (data instanceof NewLoginBean) {
            // Shares the login handler, so a new user is stored and routed the same way as one who
            // logged in.
            NewLoginActivity.loggedIn(this, (NewLoginBean) data);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
