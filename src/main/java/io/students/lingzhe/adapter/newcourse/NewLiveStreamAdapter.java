/*
 * Shows a course's live sessions as text rows: start time, name and teacher joined by two spaces.
 * It implements Contract.BaseView only to toast failure messages. Success replies are ignored, so
 * the rows come only from the constructor list.
 */
package io.students.lingzhe.adapter.newcourse;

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
import io.students.lingzhe.bean.newcourse.CourseLiveBean;
import io.students.lingzhe.presenter.Contract;

/** Live notices of a course: time, title and teacher. */
public class NewLiveStreamAdapter extends RecyclerView.Adapter<NewLiveStreamAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<CourseLiveBean.DataBean> list;

    public NewLiveStreamAdapter(Context context, List<CourseLiveBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_live_stream, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CourseLiveBean.DataBean item = list.get(position);
        // For example, "19:00", "Review" and "Li" give "19:00  Review  Li".
        holder.name.setText(item.getStart_time() + "  " + item.getName() + "  " + item.getTeacher());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Replies do not change the rows.
     */
    @Override
    public void onScuess(Object data) {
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
