/*
 * Lists question libraries and acts as the result view for its own collect requests. Each bound
 * row opens DoExerciseActivity with its id as "tid", and its collect button sends that id with the
 * stored token through a new BankCollectPresenter, whose RegistBean reply comes back to onScuess.
 */
package io.students.lingzhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.bank.DoExerciseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.TypeBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankCollectPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * Question libraries: a row opens its questions, its collect button collects it.
 */
public class ChaperAdapter extends RecyclerView.Adapter<ChaperAdapter.Holder> implements Contract.BaseView {
    private Context context;
    /**
     * Held by reference and read on each bind; getItemCount treats null as an empty list.
     */
    private List<TypeBean.DataBean> list;

    public ChaperAdapter(Context context, List<TypeBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final TypeBean.DataBean item = list.get(position);
        holder.name.setText(item.getName());
        // Listeners are set anew on every bind, so a recycled holder always acts on the item at
        // its current position.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, DoExerciseActivity.class).putExtra("tid", item.getId())));
        holder.coll.setOnClickListener(v -> {
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
            Map<String, Object> query = new HashMap<>();
            query.put("tid", item.getId());
            // addCollect sends its second map as headers
            new BankCollectPresenter(this).addCollect(query, head);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            // Shows the server message whether collecting worked or not, using onFaile as a plain
            // toast.
            onFaile(((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the name and collect views of item_chaper so binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView coll;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            coll = itemView.findViewById(R.id.tv_coll);
        }
    }
}
