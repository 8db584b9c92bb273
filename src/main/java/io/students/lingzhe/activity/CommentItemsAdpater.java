/*
 * Adapter that always shows exactly one cell, a 200 by 200 add icon. Tapping it calls the
 * listener's onItemPick, if a listener has been set.
 */
package io.students.lingzhe.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The picture grid of a reply; it holds only the "add a picture" cell.
 */
public class CommentItemsAdpater extends RecyclerView.Adapter<CommentItemsAdpater.Holder> {
    private Context context;
    private OnItemClickListener listener;

    public CommentItemsAdpater(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // The size is given in pixels, not dp.
        image.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
        image.setImageResource(android.R.drawable.ic_menu_add);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The listener field is read at click time, so setOnItemClickListener also takes effect
        // for cells already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemPick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell whatever the data, so position is always 0.
        return 1;
    }

    /**
     * This adapter calls only onItemPick; onItemClick and onItemClickAll are not called here.
     */
    public interface OnItemClickListener {
        void onItemPick();

        void onItemClick(View view, int pos);

        void onItemClickAll();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
