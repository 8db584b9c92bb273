/*
 * Shows question-bank chapters by their n_name, one text row each. A tap is forwarded to the
 * OnItemClickListener with the row's current adapter position and the tapped view. setData swaps
 * the list but does not refresh the view itself.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.NewTopicBean;

/**
 * One row per chapter of the question bank; a tap reports the row's position.
 */
public class TopicItemAdapter extends RecyclerView.Adapter<TopicItemAdapter.Holder> {
    private List<NewTopicBean.DataBean.TpListBean> data;
    private Context context;
    private OnItemClickListener listener;

    public TopicItemAdapter(List<NewTopicBean.DataBean.TpListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to redraw.
     */
    public void setData(List<NewTopicBean.DataBean.TpListBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_topic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        holder.name.setText(data.get(position).getN_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it stays right if rows moved since
                    // binding. A holder no longer attached reports -1.
                    listener.OnItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty.
        return data == null ? 0 : data.size();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position, View view);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
