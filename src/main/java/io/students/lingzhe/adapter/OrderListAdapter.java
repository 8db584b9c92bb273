/*
 * Lists orders as one text row each: the name, the price after ￥, and the label from state(),
 * which subclasses override. A tap records the row as open, builds the token header and order_id
 * params, and calls detail(), which asks MyOrderPresenter for the order's info with this adapter
 * as the view. When an OrderInfo with data comes back, its order number and time become info, and
 * the open row is redrawn with them on extra lines.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.NoPayOrderBean;
import io.students.lingzhe.bean.OrderInfo;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.MyOrderPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The paid orders; a tapped row asks for its info (order/info) and shows it under itself.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NoPayOrderBean.DataBean> list;
    /**
     * Index of the row whose details are shown; -1 means none.
     */
    private int open = -1;
    /**
     * Detail text for the open row, shared by all rows and replaced by each OrderInfo reply.
     */
    private String info = "";

    public OrderListAdapter(Context context, List<NoPayOrderBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NoPayOrderBean.DataBean row = list.get(position);
        // For example, name "Math" and price 99 give "Math ￥99 已支付". The open row also shows a
        // line break followed by info.
        holder.name.setText(row.getName() + " ￥" + row.getPrice() + state() + (position == open ? "\n" + info : ""));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so it matches the row even
            // after moves. A holder no longer in the list gives -1, and then no row shows details.
            open = holder.getAdapterPosition();
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("order_id", row.getId());
            detail(head, params);
        });
    }

    /**
     * Label appended after the price; subclasses return their own.
     */
    protected String state() {
        return " 已支付";
    }

    /**
     * Hook for the detail request, so subclasses can send a different one.
     */
    protected void detail(Map<String, Object> head, Map<String, Object> params) {
        new MyOrderPresenter(this).noPayDetail(head, params);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof OrderInfo && ((OrderInfo) data).getData() != null) {
            info = "订单号 " + ((OrderInfo) data).getData().getOrder_sn() + "\n下单时间 " + ((OrderInfo) data).getData().getTime();
            // Only the open row is redrawn. A row opened earlier keeps its detail text until it is
            // bound again.
            notifyItemChanged(open);
        }
    }

    @Override
    public void onFaile(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
