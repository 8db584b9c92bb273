/*
 * Shows replay lessons as single text rows: the lesson's live_lat time formatted by DateUtil, two
 * spaces, then its title. It implements Contract.BaseView only to toast failure messages. Success
 * replies are ignored, so the rows come only from the list given to the constructor.
 */
package io.students.lingzhe.adapter.NewLiveStreaming;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.ToastUtil;

/**
 * Replay rows: the time of the lesson and its title.
 */
public class NewPlaybackTimeTwoAdapter extends RecyclerView.Adapter<NewPlaybackTimeTwoAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NewLiveStreamBean.DataBean.ListBean> list;

    public NewPlaybackTimeTwoAdapter(Context context, List<NewLiveStreamBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_playback_time_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewLiveStreamBean.DataBean.ListBean item = list.get(position);
        // For example, a lesson titled "Intro" shows its formatted time, two spaces, then "Intro".
        holder.name.setText(DateUtil.getStringTime(item.getLive_lat()) + "  " + item.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Replies do not change the rows.
     */
    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(context, msg);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
