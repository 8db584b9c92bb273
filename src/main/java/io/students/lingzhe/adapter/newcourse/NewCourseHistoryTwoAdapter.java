/*
 * Lists study history rows, tagged live or video by their type. A video row opens
 * NewSpeedPlayActivity with a one-item playlist. A live row is remembered, and its id is sent
 * through NewCourseHistoryPresenter to check whether it may be entered. In the reply, a
 * ForbiddenBean with err 0 shows an entering message that names the remembered row, and any other
 * err shows the bean's message, both as a toast.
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

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.bean.newcourse.ForbiddenBean;
import io.students.lingzhe.bean.newcourse.NewCourseHistoryBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseHistoryPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/** Study history: a video row opens the player, a live row asks newclass/enable before entering. */
public class NewCourseHistoryTwoAdapter extends RecyclerView.Adapter<NewCourseHistoryTwoAdapter.Holder> implements Contract.BaseView {
    private Context context;
    private List<NewCourseHistoryBean.DataBean> list;
    /**
     * The last tapped live row. The enable reply does not carry the row, so its name is taken from
     * here. A second tap before the first reply arrives replaces it.
     */
    private NewCourseHistoryBean.DataBean live;

    public NewCourseHistoryTwoAdapter(Context context, List<NewCourseHistoryBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_new_course_history_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NewCourseHistoryBean.DataBean item = list.get(position);
        // Type 1 means live; every other type is shown and played as video.
        holder.name.setText((item.getType() == 1 ? "[直播] " : "[视频] ") + item.getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 1) {
                    live = item;
                    Map<String, Object> head = new HashMap<>();
                    head.put("Authorization", SharedPreferencesUtil.getInstance(context).getSP("token"));
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", item.getId());
                    new NewCourseHistoryPresenter(NewCourseHistoryTwoAdapter.this).forbidden(head, params);
                } else {
                    ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                    videos.add(new HuodeVideoInfo(item.getName(), item.getVideo_id(), "" + item.getDuration(), "", item.getTeacher()));
                    // Playback starts at index 0 of the single item, and false is passed as the
                    // collected flag.
                    NewSpeedPlayActivity.start(context, videos, 0, "" + item.getCid(), "" + item.getSid(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onScuess(Object data) {
        // Other reply types are ignored.
        if (data instanceof ForbiddenBean) {
            ForbiddenBean bean = (ForbiddenBean) data;
            // no live SDK here: entering the room is only announced
            onFaile(bean.getErr() == 0 ? "进入直播间: " + live.getName() : bean.getMsg());
        }
    }

    /**
     * Shows both failures and the outcome of the enable check.
     */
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
