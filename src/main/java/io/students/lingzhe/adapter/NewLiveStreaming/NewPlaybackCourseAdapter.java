/*
 * Lists courses that have replays, one row per course. Each row is filled at bind time with a text
 * entry for each of the course's citems, and entries whose cscount is 0 are left out. Tapping an
 * entry passes that entry and its course row index to the MyEvent given to setEvent, if one is
 * set.
 */
package io.students.lingzhe.adapter.NewLiveStreaming;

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
import io.students.lingzhe.bean.newlive.NewPlaybackCourseBean;

/**
 * One row per course with replays; each of its items opens through MyEvent.
 */
public class NewPlaybackCourseAdapter extends RecyclerView.Adapter<NewPlaybackCourseAdapter.Holder> {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<NewPlaybackCourseBean.DataBean> list;
    private Context context;
    private MyEvent event;

    public NewPlaybackCourseAdapter(List<NewPlaybackCourseBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setEvent(MyEvent event) {
        this.event = event;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_playback_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Holders are recycled, so the entries left from the course last bound here must be
        // removed first, or new entries would pile up on top of them.
        holder.items.removeAllViews();
        for (final NewPlaybackCourseBean.DataBean.CitemsBean item : list.get(position).getCitems()) {
            // Items with a zero count get no entry, so a course whose items all count zero shows
            // an empty row.
            if (item.getCscount() == 0) {
                continue;
            }
            TextView text = new TextView(context);
            text.setPadding(20, 20, 20, 20);
            // Year and name are joined with no separator between them.
            text.setText(item.getS_year() + item.getKname());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (event != null) {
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
        void checkOk(NewPlaybackCourseBean.DataBean.CitemsBean itemBean, int firIndex);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final LinearLayout items;

        Holder(View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.lin_items);
        }
    }
}
