/*
 * Shows a list of tag strings, one text cell each, with no click handling; a null list shows no
 * cells.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;

/**
 * One cell per feedback-type tag of a feedback row.
 */
public class NewFeedItemAdapter extends RecyclerView.Adapter<NewFeedItemAdapter.Holder> {
    private Context context;
    private List<String> tags;

    /**
     * The list is held by reference, so changes to it show only after the adapter is notified.
     */
    public NewFeedItemAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_feed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each cell shows its tag string as given, with nothing added.
        holder.tag.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView tag;

        Holder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
