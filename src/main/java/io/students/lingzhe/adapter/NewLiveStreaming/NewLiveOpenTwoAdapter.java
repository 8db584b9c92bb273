/*
 * Lists open classes with a one-way booking button, using the row holder and the header and live
 * id helpers of NewLiveTwoAdapter. A tap stores the row in pending and asks for the user info; a
 * MyPersonalBean with err 0 then sends the order for pending, and a RegistBean with err 0 marks
 * that row booked.
 */
package io.students.lingzhe.adapter.NewLiveStreaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.LivePresenter.LiveDirePresenter;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.ToastUtil;

/**
 * Open class rows. Booking checks the user info, then orders.
 */
public class NewLiveOpenTwoAdapter extends RecyclerView.Adapter<NewLiveTwoAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NewLiveStreamBean.DataBean.ListBean> list;
    /**
     * The row whose booking is under way; both replies act on whatever it holds when they arrive.
     */
    private NewLiveStreamBean.DataBean.ListBean pending;

    public NewLiveOpenTwoAdapter(Context context, List<NewLiveStreamBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewLiveTwoAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewLiveTwoAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_new_live_open_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewLiveTwoAdapter.Holder holder, int position) {
        NewLiveStreamBean.DataBean.ListBean item = list.get(position);
        // Shows the full formatted start time before the title, unlike NewLiveTwoAdapter, which
        // keeps only the text from index 11 on.
        holder.name.setText(DateUtil.getStringTime(item.getLive_lat()) + "  " + item.getTitle());
        holder.order.setText(item.getIs_order() == 1 ? "已预约" : "预约");
        // Booked rows get a null listener, so tapping them does nothing; it is reset on every bind
        // because holders are recycled between booked and unbooked rows.
        holder.order.setOnClickListener(item.getIs_order() == 1 ? null : v -> {
            pending = item;
            new LiveDirePresenter(this).postCode(NewLiveTwoAdapter.head(context));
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
                new LiveDirePresenter(this).to_Order(NewLiveTwoAdapter.head(context), NewLiveTwoAdapter.liveId(pending));
            } else {
                ToastUtil.showText(context, bean.getMsg());
            }
        } else if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            ToastUtil.showText(context, bean.getMsg());
            if (bean.getErr() == 0) {
                // Set to 1 rather than toggled, since rows here never send a cancel.
                pending.setIs_order(1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(context, msg);
    }
}
