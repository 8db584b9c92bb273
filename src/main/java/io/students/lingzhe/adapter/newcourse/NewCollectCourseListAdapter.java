/*
 * Shows collected courses, each row with a label to collect or uncollect it. Tapping a name opens
 * NewSpeedPlayActivity with the whole list as a playlist, starting at that row. Tapping the label
 * toggles the course through AddLiCoursePresenter and records uncollected courses in a local list,
 * so their rows stay visible. The local state changes as soon as the request is sent; no reply is
 * waited for here.
 */
package io.students.lingzhe.adapter.newcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.bean.newbean.NewCollListBean;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.AddLiCoursePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/** Collected courses: a row opens the player, its star uncollects or collects again. */
public class NewCollectCourseListAdapter extends RecyclerView.Adapter<NewCollectCourseListAdapter.Holder> {
    private Context context;
    private List<NewCollListBean.DataBean> list;
    /**
     * Courses uncollected on this screen. They keep their rows but show the collect label.
     * Membership is tested with the beans' equals.
     */
    private List<NewCollListBean.DataBean> uncollected = new ArrayList<>();
    private AddLiCoursePresenter presenter;

    public NewCollectCourseListAdapter(Context context, List<NewCollListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        presenter = new AddLiCoursePresenter(this);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_collect_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final NewCollListBean.DataBean item = list.get(position);
        holder.name.setText(item.getName());
        // Every row starts as collected and shows "取消收藏". A course in the uncollected list shows
        // "收藏" instead.
        holder.coll.setText(uncollected.contains(item) ? "收藏" : "取消收藏");
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                for (NewCollListBean.DataBean b : list) {
                    // The duration is passed as a string and the fourth field is passed empty.
                    videos.add(new HuodeVideoInfo(b.getName(), b.getVideo_id(), "" + b.getDuration(), "", b.getTeacher()));
                }
                // The last flag tells the player whether this course is still collected.
                NewSpeedPlayActivity.start(context, videos, position, "" + item.getId(), "" + item.getSid(), !uncollected.contains(item));
            }
        });
        holder.coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> head = new HashMap<>();
                head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
                Map<String, Object> params = new HashMap<>();
                params.put("cid", "" + item.getId());
                // remove returns true only if the course was uncollected, so one call both tests
                // and clears the state. For example, the first tap sends deleteColl and adds the
                // course to the list; a second tap removes it and sends addColl.
                if (uncollected.remove(item)) {
                    presenter.addColl(params, head);
                } else {
                    presenter.deleteColl(params, head);
                    uncollected.add(item);
                }
                // Redraws only this row, so its label flips.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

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
