package io.students.lingzhe.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture grid: one cell per picture path, plus a last "add" cell that asks for a pick.
 */
public class CommentItemsAdpater extends RecyclerView.Adapter<CommentItemsAdpater.Holder> {
    private Context context;
    private List<String> pictures = new ArrayList<>();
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
        image.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        final boolean add = position == pictures.size();
        if (add) {
            image.setImageResource(android.R.drawable.ic_menu_add);
        } else {
            Glide.with(context).load(pictures.get(position)).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (add) {
                    listener.onItemPick();
                } else {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size() + 1;
    }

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
