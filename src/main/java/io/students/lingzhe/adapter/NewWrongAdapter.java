/*
 * Shows wrong-answer questions, one row each, with the title followed by how many times the
 * question was answered wrong. As a Contract.BaseView it takes presenter replies. A
 * NewWrongBankBean swaps in its data list and redraws every row, other reply types are ignored,
 * and failure messages appear as a short toast.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.NewWrongBankBean;
import io.students.lingzhe.presenter.Contract;

/**
 * One row per question; a NewWrongBankBean delivered to onScuess replaces the rows.
 */
public class NewWrongAdapter extends RecyclerView.Adapter<NewWrongAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NewWrongBankBean.DataBean> list;

    public NewWrongAdapter(Context context, List<NewWrongBankBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_wrong, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // For example, title "A" with err_num 3 gives "A（错 3 次）".
        holder.name.setText(list.get(position).getTitle() + "（错 " + list.get(position).getErr_num() + " 次）");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewWrongBankBean) {
            // The list reference is replaced, not copied into. A null data list leaves the adapter
            // showing zero rows.
            list = ((NewWrongBankBean) data).getData();
            // A full refresh is needed because the row count may change.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFaile(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
