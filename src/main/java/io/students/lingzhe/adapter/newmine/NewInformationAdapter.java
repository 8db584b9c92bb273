/*
 * Shows message categories as rows of item_new_information, each with the entry's type and contact
 * text. Row taps go to the listener from setOnItemClickListener together with the row position;
 * without a listener, taps do nothing. setData replaces the list and rebinds every row.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newbean.NewInformationBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NewInformationAdapter extends RecyclerView.Adapter {

    private Drawable d;
    private OnItemClickListener mListener;
    /**
     * Row data read by getItemCount and every bind, so it has to be non-null before layout;
     * replaced only by setData.
     */
    private List<NewInformationBean.DataBean> list;
    public Context mContext;

    public NewInformationAdapter(List<NewInformationBean.DataBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    public void setData(List<NewInformationBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context and passes the parent for layout params without
        // attaching, as RecyclerView expects.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_information, parent, false);
        return new HandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {


        // Cast without a check because HandViewHolder is the only holder onCreateViewHolder
        // creates.
        final HandViewHolder handViewHolder = (HandViewHolder) holder;
        NewInformationBean.DataBean dataBean = list.get(position);
        handViewHolder.system.setText(dataBean.getType());
        handViewHolder.title.setText(dataBean.getContact());
        // The null check lets rows be tapped before a listener is set; the position passed is the
        // one captured at this bind.
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnItemClick(view, position);
                }
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置自定义监听事件接口
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView system, title;

        public HandViewHolder(View itemView) {
            super(itemView);
            system = itemView.findViewById(R.id.system);
            title = itemView.findViewById(R.id.title);
        }
    }

}
