package io.students.lingzhe.adapter.newmine;

import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;

/**
 * The pay page of an order; OrderDetailPresenter reports its pay and WXpay replies here.
 */
public class NewPayActivity extends BaseActivity implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_pay;
    }

    @Override
    protected void initView() {
        tvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        tvMsg.setText(msg);
    }
}
