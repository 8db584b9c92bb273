/*
 * Lets the user change the nickname: submit sends the trimmed field text with the stored token
 * through MyPersonalPresenter.upload, and onScuess shows the server message and closes the screen
 * only when err is 0.
 */
package io.students.lingzhe.activity.newmy;

import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.MyPersonalPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Nickname form (blem/u_set).
 */
public class NewNickActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Created in initData and read only when submit is tapped, so it just has to exist by the time
     * of a click.
     */
    private MyPersonalPresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_nick;
    }

    @Override
    protected void initView() {
        EditText nick = findViewById(R.id.nick);
        findViewById(R.id.submit).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            // Trimmed, so "  abc " goes up as "abc"; a blank field is still sent, as an empty
            // string.
            params.put("nickname", nick.getText().toString().trim());
            presenter.upload(head, params);
        });
    }

    @Override
    protected void initData() {
        presenter = new MyPersonalPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
            // Any nonzero err keeps the form open with its text, so the user can edit and
            // resubmit.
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
