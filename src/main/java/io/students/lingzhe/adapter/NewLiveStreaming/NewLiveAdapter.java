/*
 * Shows live previews grouped by day: each outer row has the group's time as a header and a nested
 * vertical list whose NewLiveTwoAdapter handles that day's lessons, booking included. setData
 * swaps in new groups and redraws everything.
 */
package io.students.lingzhe.adapter.NewLiveStreaming;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newlive.NewLiveStreamListBean;

/**
 * Live previews grouped by day: the day as a header, then its lessons in a NewLiveTwoAdapter.
 */
public class NewLiveAdapter extends RecyclerView.Adapter<NewLiveAdapter.Holder> {
    /**
     * Replaced by reference in setData; null counts as no groups.
     */
    private List<NewLiveStreamListBean> groups;
    private Context context;

    public NewLiveAdapter(List<NewLiveStreamListBean> groups, Context context, Activity activity) {
        this.groups = groups;
        this.context = context;
    }

    public void setData(List<NewLiveStreamListBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewLiveStreamListBean group = groups.get(position);
        holder.time.setText(group.getTime());
        // A new layout manager and nested adapter are built on every bind, so a recycled row
        // always shows the lessons of the group at its current position.
        holder.items.setLayoutManager(new LinearLayoutManager(context));
        holder.items.setAdapter(new NewLiveTwoAdapter(context, group.getList()));
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Holds the day header and the nested lesson list of item_new_live.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final RecyclerView items;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            items = itemView.findViewById(R.id.rv_items);
        }
    }
}
