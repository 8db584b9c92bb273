/*
 * Shows interest categories, each row a parent name over a MultiLineChooseLayout of its child
 * names. The chosen child is remembered through SharedPreferencesUtil under the keys inte_pid and
 * inte_list_pid. Tapping a child stores the parent and child ids, sets tag to 1 and rebinds all
 * rows, then reports the child id and name to the listener. Every bind reselects the child whose
 * parent and child ids match the stored pair.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.view.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.List;

public class NewInterestAdapter extends RecyclerView.Adapter {

    List<NewInterestBean.DataBean> info;
    String name;
    Context mContext;
    private int size;

    public NewInterestAdapter(List<NewInterestBean.DataBean> info, Context context, int size) {
        this.info = info;
        mContext = context;
        this.size = size;
    }

    /**
     * Once tag is 1, each later bind first deselects every child before reselecting the stored
     * one; nothing here sets it back to 0.
     */
    public void setData(int tag) {
        this.tag = tag;

        notifyDataSetChanged();
    }

    private int tag;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_subject, null);
        return new ChapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // A field, so it points at whichever holder was bound last; the click listener below works
        // from its own captured list instead.
        viewHolder = (ChapterHolder) holder;
        NewInterestBean.DataBean dataBean = info.get(position);
        int p_id = dataBean.getP_id();
        String p_name = dataBean.getP_name();

        viewHolder.name.setText(p_name);

        final List<NewInterestBean.DataBean.ProIdNewListBean> tagBeanList = dataBean.getPro_id_new_list();
        List<String> items = new ArrayList<>();
        // With tag 1, each child index is deselected before setList, so a reused holder does not
        // keep a choice from a row it showed earlier.
        for (int i = 0; i < tagBeanList.size(); i++) {
            items.add(tagBeanList.get(i).getP_name());
            if (tag == 1) {
                viewHolder.floow.setIndexItemSelected(i, false);
            }
        }
        viewHolder.floow.setList(items);


        String inte_pid = SharedPreferencesUtil.getInstance(mContext).getSP("inte_pid");
        String inte_list_pid = SharedPreferencesUtil.getInstance(mContext).getSP("inte_list_pid");


        // MainActivity stores inte_pid alone (maybe "null"): select only when both are numbers
        if (!TextUtils.isEmpty(inte_pid) && !TextUtils.isEmpty(inte_list_pid) && TextUtils.isDigitsOnly(inte_pid + inte_list_pid)) {
            // Only the row whose parent id matches reselects a child. For example, stored values
            // "3" and "12" select index 1 in the row with p_id 3 whose children have ids 10 and
            // 12.
            if (Integer.valueOf(inte_pid) == p_id) {
                for (int i = 0; i < tagBeanList.size(); i++) {
                    int child_id = tagBeanList.get(i).getP_id();
                    if (Integer.valueOf(inte_list_pid) == child_id) {
                        viewHolder.floow.setIndexItemSelected(i);
                    }
                }
            }
        }


        viewHolder.floow.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                // Here position is the tapped child index, which shadows the row position.
                NewInterestAdapter.this.positions = position;

                int child_id = tagBeanList.get(position).getP_id();
                String child_name = tagBeanList.get(position).getP_name();

                // The ids are saved as decimal strings, the form the digit check above reads back.
                SharedPreferencesUtil.getInstance(mContext).putSP("inte_pid", "" + p_id);
                SharedPreferencesUtil.getInstance(mContext).putSP("inte_list_pid", "" + child_id);

                // Rebinding all rows before notifying clears the old selection in other rows and
                // draws the new one.
                setData(1);
                mListener.OnItemClick(child_id, child_name);
            }
        });


    }


    @Override
    public int getItemCount() {
        return info.size();
    }

    private ChapterHolder viewHolder;
    private int positions;

    class ChapterHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView change;
        private final MultiLineChooseLayout floow;

        public ChapterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            change = itemView.findViewById(R.id.change);
            floow = itemView.findViewById(R.id.floow);
        }
    }


    private OnItemClickListener mListener;

    /**
     * 设置监听事件
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置自定义监听事件接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the chosen child's id and name.
         */
        void OnItemClick(int p_id, String name);

        void OnItemClicks(int position, View view);
    }
}
