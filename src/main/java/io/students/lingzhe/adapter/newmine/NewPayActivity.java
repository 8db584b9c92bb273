/*
 * Pay page for the order whose id arrives in the "order_id" intent extra. initView builds the
 * token header and order params once and wires two buttons to OrderDetailPresenter's pay and WXpay
 * calls. Replies come back through onScuess and onFaile, which only write text into tv_msg.
 */
package io.students.lingzhe.adapter.newmine;

import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.PayBean;
import io.students.lingzhe.bean.WXPayBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.OrderDetailPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay page of an order (extra "order_id"); OrderDetailPresenter reports its pay and WXpay replies
 * here. No pay SDK is on board, so the reply is shown and the order stays unpaid.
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
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // A missing extra puts null in as order_id.
        params.put("order_id", getIntent().getStringExtra("order_id"));
        // Both buttons share the same head and params maps, built once here.
        findViewById(R.id.ali).setOnClickListener(v -> presenter.pay(head, params));
        findViewById(R.id.wx).setOnClickListener(v -> presenter.WXpay(head, params));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onScuess(Object data) {
        // Only PayBean and WXPayBean replies carry a message. Any other type leaves the text
        // unchanged.
        String msg = data instanceof PayBean ? ((PayBean) data).getMsg()
                : data instanceof WXPayBean ? ((WXPayBean) data).getMsg() : null;
        if (msg != null) {
            // The reply message is shown, followed by a note that payment is not complete.
            tvMsg.setText(msg + "\n支付未完成");
        }
    }

    @Override
    public void onFaile(String msg) {
        // A failure message replaces any earlier text.
        tvMsg.setText(msg);
    }
}
