/*
 * Binds the classes of one order to rows of item_new_order_item. Each row shows a class name with
 * everything from the first colon greyed, an optional second name and a price. All formatting
 * happens on each bind; setData replaces the list and rebinds. A listener can be stored through
 * setOnItemClickListener, while binding itself fills text only.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.NewOrderListBean;
import io.students.lingzhe.util.Arith;

import java.text.DecimalFormat;
import java.util.List;

public class NewOrderItemAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Read by every bind and by getItemCount, so it must be non-null; replaced only through
     * setData.
     */
    private List<NewOrderListBean.DataBean.OrderClassListBean> data;

    public NewOrderItemAdapter(Context mContext, List<NewOrderListBean.DataBean.OrderClassListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_order_item, parent, false);
        return new MyViewHolder(itemView, viewType);
    }

    public void setData(List<NewOrderListBean.DataBean.OrderClassListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            String cname = data.get(position).getCla_cname();

            SpannableStringBuilder builder = new SpannableStringBuilder(cname);
            // The grey span runs from the end of the text before the first colon to the end of the
            // name, so the colon and all after it turn grey. For example, "Math:Basic" greys
            // ":Basic", covering 4 to 10. With no colon, split[0] is the whole name and the span
            // is empty.
            String[] split = cname.split("\\:");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6B6B75"))
                    , split[0].length(), cname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewHolder.name.setText(builder);

            String cla_pname = data.get(position).getCla_pname();
            // Visibility is set both ways because holders are reused; a null or empty pname hides
            // the line.
            if (TextUtils.isEmpty(cla_pname)){
                myViewHolder.pname.setVisibility(View.GONE);
            }else {
                myViewHolder.pname.setVisibility(View.VISIBLE);
            }
            myViewHolder.pname.setText(cla_pname);

            // sig_price arrives as a string; Double.valueOf throws NumberFormatException on
            // non-numeric text and NullPointerException on null.
            double price = Double.valueOf(data.get(position).getSig_price());
            double yuan = Arith.div(price, 100, 2);
            // The pattern always prints two decimals and a leading zero, so 0.5 is shown as ￥0.50.
            DecimalFormat df = new DecimalFormat("0.00");
            String yuanText = df.format(yuan);
            myViewHolder.money.setText("￥"+yuanText);

        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView money;
        private final TextView name;
        TextView pname;


        public MyViewHolder(View view, int type) {
            super(view);
            money = view.findViewById(R.id.money);
            name = view.findViewById(R.id.name);
            pname = view.findViewById(R.id.pname);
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
