/*
 * Shows the student's orders and agreements. initData sends both requests for page 1 with the
 * stored token, and onScuess tells the replies apart by bean type. Each order becomes a row
 * through OrderDetailActivity.show, and tapping it opens OrderDetailActivity with the order id.
 * Agreements fill a RecyclerView, and tapping one opens AgreementActivity with that agreement's
 * type.
 */
package io.students.lingzhe.fragment.newmy;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.activity.my.OrderDetailActivity;
import io.students.lingzhe.adapter.newmine.NewLookOrderListAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.NewOrderListBean;
import io.students.lingzhe.bean.newlive.LookOrderBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.OrderDetailPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The student's orders: the classes bought, then the signed agreements, each opening its text.
 */
public class NewOrderFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private LinearLayout orderList;
    private RecyclerView agreeList;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_order;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        orderList = view.findViewById(R.id.order_list);
        agreeList = view.findViewById(R.id.agree_list);
        // Only the agreement list is a RecyclerView, while orders are plain rows in a
        // LinearLayout.
        agreeList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // The same params map goes to both requests.
        presenter.getOrder(head, params);
        presenter.getLookOrder(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewOrderListBean && ((NewOrderListBean) data).getData() != null) {
            // Cleared so that a repeated reply replaces the rows.
            orderList.removeAllViews();
            for (NewOrderListBean.DataBean order : ((NewOrderListBean) data).getData()) {
                // The view that show returns gets the click, and the lambda captures this order so
                // each row opens its own id.
                OrderDetailActivity.show(orderList, order).setOnClickListener(v -> startActivity(
                        new Intent(getContext(), OrderDetailActivity.class).putExtra("order_id", order.getId())));
            }
        } else if (data instanceof LookOrderBean && ((LookOrderBean) data).getData() != null) {
            // Kept final for the listener, which maps the clicked position back to an agreement.
            final List<LookOrderBean.DataBean> agreements = ((LookOrderBean) data).getData();
            NewLookOrderListAdapter adapter = new NewLookOrderListAdapter(getContext(), agreements);
            adapter.setOnItemClickListener(new NewLookOrderListAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, int posi) {
                    Intent intent = new Intent(getContext(), AgreementActivity.class);
                    // posi indexes the same list the adapter was built from, so
                    // agreements.get(posi) matches the tapped row.
                    intent.putExtra("agree_type", agreements.get(posi).getType());
                    startActivity(intent);
                }
            });
            // Each reply replaces the adapter and its list.
            agreeList.setAdapter(adapter);
        }
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
