package io.students.lingzhe.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import io.students.lingzhe.bean.NoPayOrderBean;
import io.students.lingzhe.presenter.MyPresenter.MyOrderPresenter;

/**
 * The unpaid orders; a tapped row asks for its info (order/info) and shows it under itself.
 */
public class NoOrderListAdapter extends OrderListAdapter {

    public NoOrderListAdapter(Context context, List<NoPayOrderBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String state() {
        // The base bind appends this after the price on every row.
        return " 未支付";
    }

    @Override
    protected void detail(Map<String, Object> head, Map<String, Object> params) {
        // Each tap creates a new presenter that reports to this adapter, and onScuess puts the
        // info under the open row.
        new MyOrderPresenter(this).noPayDetail(head, params);
    }
}
