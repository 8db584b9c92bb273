/*
 * Resets a password with an SMS code. The get-code button sends the phone through getVerf; submit
 * checks the code and password, then sends phone, code and password through forgetPws. Both
 * requests answer with a RegistBean. The submitted flag, set just before each request, tells
 * onScuess which of the two arrived, and only a successful submit closes the screen.
 */
package io.students.lingzhe.activity.newlogin;

import android.text.TextUtils;
import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password: an SMS code and the new password through loginnew/forget_pass.
 */
public class NewPwsForgetActivity extends BaseActivity implements Contract.BaseView {

    protected EditText phone;
    private EditText code;
    private EditText password;
    protected NewLoginPresenter presenter;
    // getVerf and forgetPws both answer with a RegistBean; only the latter closes the screen
    private boolean submitted;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_pws_forget;
    }

    @Override
    protected void initView() {
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        password = findViewById(R.id.password);
        findViewById(R.id.get_code).setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            // The phone is not checked here; an empty phone is sent as is, and the server's
            // message is shown.
            map.put("phone", phone.getText().toString().trim());
            // Cleared so that the code answer is not read as a successful reset, which would close
            // the screen.
            submitted = false;
            presenter.getVerf(map);
        });
        findViewById(R.id.submit).setOnClickListener(v -> {
            // isEmpty checks the raw text, so whitespace passes this check but is trimmed away in
            // the request.
            if (TextUtils.isEmpty(code.getText()) || TextUtils.isEmpty(password.getText())) {
                ToastUtil.showText(this, "请输入验证码和密码");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone.getText().toString().trim());
            map.put("code", code.getText().toString().trim());
            map.put("password", password.getText().toString().trim());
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
        if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            // Every RegistBean shows its message, whether it reports success or not.
            ToastUtil.showText(this, bean.getMsg());
            if (bean.getErr() == 0 && submitted) {
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
