/*
 * Shows notification entries as rows of item_new_information_list, each with a formatted time, a
 * title and body text. Binding fills text only; setOnItemClickListener stores a listener in
 * mListener. setData replaces the list and rebinds every row.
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
import io.students.lingzhe.bean.newbean.NewInformationListBean;
import io.students.lingzhe.util.DateUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NewInformationListAdapter extends RecyclerView.Adapter {

    private Drawable d;
    private OnItemClickListener mListener;
    /**
     * Replaced wholesale by setData; must be non-null because getItemCount reads its size.
     */
    private List<NewInformationListBean.DataBean> list;
    public Context mContext;

    public NewInformationListAdapter(List<NewInformationListBean.DataBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    public void setData(List<NewInformationListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_information_list, parent, false);
        return new HandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {


        // Cast unchecked because onCreateViewHolder only creates HandViewHolder.
        final HandViewHolder handViewHolder = (HandViewHolder) holder;
        NewInformationListBean.DataBean dataBean = list.get(position);
        // The at field is passed to DateUtil.getStringTimess and the returned text is shown in
        // text_time.
        String stringTimess = DateUtil.getStringTimess(dataBean.getAt());
        handViewHolder.text_time.setText(stringTimess);
        handViewHolder.rl_title.setText(dataBean.getTitle());
        handViewHolder.rl_text.setText(dataBean.getContact());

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
        /**
         * Found once per inflated row and reused on every bind.
         */
        TextView text_time, rl_title, rl_text;

        public HandViewHolder(View itemView) {
            super(itemView);
            text_time = itemView.findViewById(R.id.text_time);
            rl_title = itemView.findViewById(R.id.rl_title);
            rl_text = itemView.findViewById(R.id.rl_text);
        }
    }
}
