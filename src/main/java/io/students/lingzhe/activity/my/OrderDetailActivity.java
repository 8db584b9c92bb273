/*
 * Shows one order and offers payment while it is unpaid. The pay button passes the same order_id
 * on to NewPayActivity. onResume requests the order with the saved token every time the screen
 * comes back, so the state is fresh after returning from payment. onScuess rebuilds the order box
 * through the static show helper and hides pay once the order is paid.
 */
package io.students.lingzhe.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewOrderItemAdapter;
import io.students.lingzhe.adapter.newmine.NewPayActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewOrderListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.OrderDetailPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One order (extra "order_id"): its state and classes; an unpaid one leads to NewPayActivity.
 */
public class OrderDetailActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.pay).setOnClickListener(v -> startActivity(new Intent(this, NewPayActivity.class)
                .putExtra("order_id", getIntent().getStringExtra("order_id"))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done here rather than in initData, which is empty, so every resume fetches the order
        // again.
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", getIntent().getStringExtra("order_id"));
        new OrderDetailPresenter(this).getOrder(head, params);
    }

    @Override
    protected void initData() {
    }

    /** Adds the order's state line (returned) and its classes to the list. */
    public static TextView show(LinearLayout list, NewOrderListBean.DataBean order) {
        TextView head = new TextView(list.getContext());
        // State 1 counts as paid; any other value is labelled unpaid.
        head.setText("订单 " + order.getId() + (order.getState() == 1 ? " 已支付" : " 未支付"));
        RecyclerView classes = new RecyclerView(list.getContext());
        classes.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // Each call adds a new header and RecyclerView, so callers clear the container first, as
        // onScuess does.
        classes.setAdapter(new NewOrderItemAdapter(list.getContext(), order.getOrder_class_list()));
        list.addView(head);
        list.addView(classes);
        return head;
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewOrderListBean && ((NewOrderListBean) data).getData() != null
                && !((NewOrderListBean) data).getData().isEmpty()) {
            // Only the first order of the reply is used; a null or empty list leaves the screen
            // unchanged.
            NewOrderListBean.DataBean order = ((NewOrderListBean) data).getData().get(0);
            LinearLayout list = findViewById(R.id.order);
            list.removeAllViews();
            show(list, order);
            // Pay stays visible for every state except 1.
            findViewById(R.id.pay).setVisibility(order.getState() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
