/*
 * Lists one day's live lessons with a booking button per row and is the view for its own
 * LiveDirePresenter calls. Booking takes two steps: postCode asks for the user info, a
 * MyPersonalBean with err 0 then sends to_Order for the row in pending, and a RegistBean with err
 * 0 flips that row's is_order. A booked row cancels through closeLive instead, and its RegistBean
 * reply takes the same flip.
 */
package io.students.lingzhe.adapter.NewLiveStreaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.LivePresenter.LiveDirePresenter;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

/**
 * The lessons of one day of live previews. Booking checks the user info, then orders; a booked
 * lesson can be cancelled.
 */
public class NewLiveTwoAdapter extends RecyclerView.Adapter<NewLiveTwoAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NewLiveStreamBean.DataBean.ListBean> list;
    /**
     * The row last tapped; a later tap replaces it, and any reply then applies to the newer row.
     */
    private NewLiveStreamBean.DataBean.ListBean pending;

    public NewLiveTwoAdapter(Context context, List<NewLiveStreamBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Package-visible so the sibling adapters send the same header, Authorization with the stored
     * token, read fresh on every call.
     */
    static Map<String, Object> head(Context context) {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
        return head;
    }

    /**
     * The request body that ordering and cancelling both use, holding just the lesson id under
     * "live_id".
     */
    static Map<String, Object> liveId(NewLiveStreamBean.DataBean.ListBean item) {
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", item.getId());
        return params;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_live_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewLiveStreamBean.DataBean.ListBean item = list.get(position);
        // Keeps only the text from index 11 on of the formatted time, so that text must be at
        // least 11 characters long.
        holder.name.setText(DateUtil.getStringTime(item.getLive_lat()).substring(11) + "  " + item.getTitle());
        holder.order.setText(item.getIs_order() == 1 ? "取消预约" : "预约");
        holder.order.setOnClickListener(v -> {
            pending = item;
            // Decided from the item's state at tap time, so a row already flipped by an earlier
            // reply sends the opposite request.
            if (item.getIs_order() == 1) {
                new LiveDirePresenter(this).closeLive(head(context), liveId(item));
            } else {
                new LiveDirePresenter(this).postCode(head(context));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof MyPersonalBean) {
            MyPersonalBean bean = (MyPersonalBean) data;
            if (bean.getErr() == 0) {
                new LiveDirePresenter(this).to_Order(head(context), liveId(pending));
            } else {
                ToastUtil.showText(context, bean.getMsg());
            }
        } else if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            ToastUtil.showText(context, bean.getMsg());
            if (bean.getErr() == 0) {
                // Serves both paths: an order turns 0 into 1 and a cancel turns 1 into 0.
                pending.setIs_order(1 - pending.getIs_order());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(context, msg);
    }

    /**
     * Public so LiveListAdapter and NewLiveOpenTwoAdapter can bind their own layouts to it; each
     * such layout needs tv_name and tv_order views.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView order;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            order = itemView.findViewById(R.id.tv_order);
        }
    }
}
