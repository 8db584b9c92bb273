/*
 * Shows live classes with a reminder toggle per row, and is the view for two kinds of result: a
 * LiveListBean replaces all rows, and a RegistBean answers the last toggle tap. It binds its own
 * layout to the row holder of NewLiveTwoAdapter.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.NewLiveStreaming.NewLiveTwoAdapter;
import io.students.lingzhe.bean.LiveListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.LivePresenter.LiveDirePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

/**
 * Live classes (class/live) with a reminder switch per row (live/atset).
 */
public class LiveListAdapter extends RecyclerView.Adapter<NewLiveTwoAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<LiveListBean.DataBean> list;
    /**
     * The row last tapped; a toggle reply is applied to whichever item this holds when the reply
     * arrives.
     */
    private LiveListBean.DataBean pending;

    public LiveListAdapter(Context context, List<LiveListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewLiveTwoAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewLiveTwoAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewLiveTwoAdapter.Holder holder, int position) {
        LiveListBean.DataBean item = list.get(position);
        holder.name.setText(item.getTitle());
        // is_remind 1 means a reminder is set, so the button offers to cancel it; any other value
        // offers to set one.
        holder.order.setText(item.getIs_remind() == 1 ? "取消提醒" : "提醒我");
        holder.order.setOnClickListener(v -> {
            pending = item;
            Map<String, Object> params = new HashMap<>();
            params.put("live_id", item.getId());
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
            // A new presenter per tap; its reply comes back to this adapter's onScuess.
            new LiveDirePresenter(this).update(params, head);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof LiveListBean) {
            LiveListBean bean = (LiveListBean) data;
            if (bean.getData() == null) {
                ToastUtil.showText(context, bean.getMsg());
                return;
            }
            // Refills the list in place, so the list given to the constructor must be mutable and
            // its owner sees the new rows too; a reply with null data keeps the rows and only
            // shows its message.
            list.clear();
            list.addAll(bean.getData());
            notifyDataSetChanged();
        }
        if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            ToastUtil.showText(context, bean.getMsg());
            if (bean.getErr() == 0) {
                // Flips between 0 and 1: 1 - 1 gives 0 and 1 - 0 gives 1, then the full redraw
                // updates the button label.
                pending.setIs_remind(1 - pending.getIs_remind());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(context, msg);
    }
}
