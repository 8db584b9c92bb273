/*
 * Lists agreement entries as numbered rows of item_new_order_look, choosing one of two fixed
 * agreement titles by each entry's type. Row taps go to the listener from setOnItemClickListener
 * with the row position. setData replaces the list and rebinds every row.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.newlive.LookOrderBean;

import java.util.List;

public class NewLookOrderListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference; getItemCount and every bind read it, so it must be non-null.
     */
    private List<LookOrderBean.DataBean> lookOrderBeans;

    public NewLookOrderListAdapter(Context mContext, List<LookOrderBean.DataBean> lookOrderBeans) {
        this.mContext = mContext;
        this.lookOrderBeans = lookOrderBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_order_look, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    public void setData(List<LookOrderBean.DataBean> lookOrderBeans) {
        this.lookOrderBeans = lookOrderBeans;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Type 1 gets the first title and any other value gets the second. The number is
            // position plus one, so the first row reads "1.".
            if (lookOrderBeans.get(position).getType()==1){
                myViewHolder.text.setText((position+1)+". 【示例学院班型协议】");
            }else {
                myViewHolder.text.setText((position+1)+". 【示例学院高阶班型协议】");
            }

            // mListener is called without a null check, so a listener has to be set before any row
            // can be tapped.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v,position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return lookOrderBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's only text view, found once per inflated row.
         */
        TextView text;

        public MyViewHolder(View view, int type) {
            super(view);
            text = view.findViewById(R.id.text);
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
        void OnItemClick(View view, int posi);
    }
}
