/*
 * Lists audition groups, one row per group. Each row is filled at bind time with one text entry
 * per video in the group's playCl, showing the video's name and instructor. Tapping an entry
 * passes that video and its group's row index to the MyEvent given to setEvent, if one is set.
 */
package io.students.lingzhe.adapter.newcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newcourse.NewAuditionBean;

/**
 * One row per audition group; tapping one of its videos reports it with the group index.
 */
public class NewCourseAuditionAdapter extends RecyclerView.Adapter<NewCourseAuditionAdapter.Holder> {
    /**
     * Held by reference; null shows no rows.
     */
    private List<NewAuditionBean.DataBean> list;
    private Context context;
    private MyEvent event;

    public NewCourseAuditionAdapter(List<NewAuditionBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setEvent(MyEvent event) {
        this.event = event;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_course_audition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Recycled holders still hold the previous group's entries, so they are cleared first to
        // keep each row to its own videos.
        holder.items.removeAllViews();
        for (final NewAuditionBean.DataBean.PlayClBean item : list.get(position).getPlayCl()) {
            // Entries are made in code on every bind, so a group rebuilds all its entries whenever
            // it scrolls into view.
            TextView text = new TextView(context);
            text.setPadding(20, 20, 20, 20);
            text.setText(item.getPlay_name() + "  " + item.getPlay_instructor());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event != null) {
                        // position is the index captured when the row was bound.
                        event.checkOk(item, position);
                    }
                }
            });
            holder.items.addView(text);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface MyEvent {
        void checkOk(NewAuditionBean.DataBean.PlayClBean itemBean, int firIndex);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final LinearLayout items;

        Holder(View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.lin_items);
        }
    }
}
