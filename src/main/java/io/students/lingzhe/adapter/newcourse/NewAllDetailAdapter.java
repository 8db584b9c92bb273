/*
 * Lists projects by name. A tap saves that project as the trial project in shared preferences
 * under Constants.trial, then sends its id as like_pid through NewLoginPresenter with the saved
 * token. This adapter is the presenter's view. A RegistBean with err 0 closes the hosting
 * Activity, any other RegistBean toasts its message, and failures toast their message too.
 */
package io.students.lingzhe.adapter.newcourse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Projects of the catalogue; a tapped one becomes the trial project (Constants.trial) and is saved
 * as liked (person/up_like_pid), then the screen closes.
 */
public class NewAllDetailAdapter extends RecyclerView.Adapter<NewAllDetailAdapter.Holder> implements Contract.BaseView {
    /**
     * Held as an Activity rather than a plain Context, so that a successful reply can finish it.
     */
    private Activity context;
    private List<NewInterestBean.DataBean.ProIdNewListBean> list;

    public NewAllDetailAdapter(Activity context, List<NewInterestBean.DataBean.ProIdNewListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_all_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NewInterestBean.DataBean.ProIdNewListBean bean = list.get(position);
        holder.name.setText(bean.getP_name());
        holder.itemView.setOnClickListener(v -> {
            Map<String, Object> project = new HashMap<>();
            project.put("id", bean.getP_id());
            project.put("name", bean.getP_name());
            // Saved as a JSON array holding one object with id and name, replacing any trial that
            // was saved before.
            List<Map<String, Object>> trial = new ArrayList<>();
            trial.add(project);
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
            // Saved before the request is sent, so the trial stays stored even if the like request
            // then fails.
            sp.putSP(Constants.trial, GsonUtil.toJsonStr(trial));
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", sp.getSP("token"));
            Map<String, Object> params = new HashMap<>();
            params.put("like_pid", bean.getP_id());
            // A new presenter is made for each tap; its reply arrives in onScuess or onFaile
            // below.
            new NewLoginPresenter(this).up_like_pid(head, params);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        // Err 0 counts as success. Any other RegistBean keeps the screen open and shows its
        // message; other reply types are ignored.
        if (data instanceof RegistBean && ((RegistBean) data).getErr() == 0) {
            context.finish();
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(context, ((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(context, msg);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
