/*
 * Binds a list of address records to rows of item_new_address, one row per list entry. Each bind
 * shows the name, the address parts joined together, a masked phone number and a default marker.
 * It also wires the row's edit view to the listener given through setOnItemClickListener. setData
 * keeps the passed list by reference and redraws every row.
 */
package io.students.lingzhe.adapter.newmine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.NewAddressListBean;

import java.util.List;

public class NewAddressListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Read on every bind and by getItemCount, so it must be non-null before the RecyclerView lays
     * out. It is replaced only by setData and never edited here.
     */
    private List<NewAddressListBean.DataBean> data;

    public NewAddressListAdapter(Context mContext, List<NewAddressListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_address, parent, false);
        return new MyViewHolder(itemView, viewType);
    }


    /**
     * Swaps the whole list; notifyDataSetChanged makes RecyclerView rebind every visible row
     * rather than just the changed ones.
     */
    public void setData(List<NewAddressListBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;


            // Both branches set visibility because a recycled holder keeps the state of the row it
            // showed before; only the value 1 counts as default.
            if (data.get(position).getIs_default()==1){
                myViewHolder.img_default.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.img_default.setVisibility(View.GONE);
            }

            myViewHolder.name.setText(data.get(position).getName());
            // Province, city, area and detail are concatenated with no separator, so they show as
            // one run of text.
            myViewHolder.address.setText(data.get(position).getPro_name()+data.get(position).getCity_name()
            +data.get(position).getArea_name()+data.get(position).getDetail());

            String phone = data.get(position).getPhone();
            // Only an 11-character number is masked: the first three and last four characters are
            // kept and the middle four replaced, e.g. 12345678901 becomes 123****8901. Any other
            // length is shown unchanged.
            if (phone.length() == 11) {
                String beforeStr = phone.substring(0, 3);
                String afterStr = phone.substring(7, 11);
                String starStr = "****";
                String showPhone = beforeStr + starStr + afterStr;
                myViewHolder.phone.setText(showPhone);
            } else {
                myViewHolder.phone.setText(phone);
            }


            // Set again on every bind; the callback receives the position this holder was last
            // bound to.
            myViewHolder.bianji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnItemClick(v, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds the row's views once per inflated row so binds do not repeat findViewById; the type
     * argument is not stored.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView phone;
        private final ImageView img_default;
        private final TextView bianji;
        private final TextView address;

        public MyViewHolder(View view, int type) {
            super(view);
            address = view.findViewById(R.id.address);
            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            img_default = view.findViewById(R.id.img_default);
            bianji = view.findViewById(R.id.bianji);
        }

    }

    /**
     * Receives edit taps with the tapped view and the row position; it is read only when a tap
     * happens.
     */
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
