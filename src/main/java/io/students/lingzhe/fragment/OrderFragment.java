/*
 * Extends the newer orders page with two more lists that are filled one after the other from the
 * same presenter. The parent's own setup runs first. initData then asks for paid orders with the
 * stored token. The paid answer fills payList and only then triggers the unpaid request, whose
 * answer fills noPayList. Answers of other types go to the parent's handler.
 */
package io.students.lingzhe.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.NoOrderListAdapter;
import io.students.lingzhe.adapter.OrderListAdapter;
import io.students.lingzhe.bean.NoPayOrderBean;
import io.students.lingzhe.fragment.newmy.NewOrderFragment;
import io.students.lingzhe.presenter.MyPresenter.MyOrderPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

// The orders list under its older name, plus the older paid and unpaid lists (order/order_list).
public class OrderFragment extends NewOrderFragment {
    private RecyclerView payList;
    private RecyclerView noPayList;
    private MyOrderPresenter presenter;
    /**
     * Filled once in initData and reused by the follow-up unpaid request, so both requests carry
     * the same token.
     */
    private final Map<String, Object> head = new HashMap<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        payList = view.findViewById(R.id.pay_list);
        noPayList = view.findViewById(R.id.no_pay_list);
        payList.setLayoutManager(new LinearLayoutManager(getContext()));
        noPayList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        super.initData();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter = new MyOrderPresenter(this);
        presenter.pay(head, 1);
    }

    @Override
    public void onScuess(Object data) {
        if (!(data instanceof NoPayOrderBean)) {
            super.onScuess(data);
        } else if (payList.getAdapter() == null) {
            // both answers are the same bean: the paid list first, then the unpaid one is asked for
            payList.setAdapter(new OrderListAdapter(getContext(), ((NoPayOrderBean) data).getData()));
            // If the paid request fails, this follow-up is never sent and the unpaid list stays
            // empty.
            presenter.noPay(head, 1);
        } else {
            noPayList.setAdapter(new NoOrderListAdapter(getContext(), ((NoPayOrderBean) data).getData()));
        }
    }
}
