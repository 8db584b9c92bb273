package io.students.lingzhe.activity.newmy;

import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewFeedPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form (person/f_add).
 */
public class NewFeedActivity extends BaseActivity implements Contract.BaseView {

    private NewFeedPresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_feed;
    }

    @Override
    protected void initView() {
        EditText content = findViewById(R.id.content);
        findViewById(R.id.submit).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("feed_descs", content.getText().toString().trim());
            // addfeed hands its first map to postData as the form fields
            presenter.addfeed(params, head);
        });
    }

    @Override
    protected void initData() {
        presenter = new NewFeedPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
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
