package io.students.lingzhe.activity.newmy;

import android.widget.EditText;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewAddressPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * New delivery address (person/add_address).
 */
public class EditAddressActivity extends BaseActivity implements Contract.BaseView {

    private NewAddressPresenter presenter;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        EditText name = findViewById(R.id.name);
        EditText phone = findViewById(R.id.phone);
        EditText detail = findViewById(R.id.detail);
        findViewById(R.id.save).setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("name", name.getText().toString().trim());
            params.put("phone", phone.getText().toString().trim());
            params.put("detail", detail.getText().toString().trim());
            presenter.addAddress(head, params);
        });
    }

    @Override
    protected void initData() {
        presenter = new NewAddressPresenter(this);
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
