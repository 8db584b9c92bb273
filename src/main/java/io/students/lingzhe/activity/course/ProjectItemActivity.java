/*
 * Lists the courses of the subject whose id arrives as the int extra "sid", and lets each row
 * either open its video or send a collect request. initData puts the saved token under
 * "Authorization" in head and asks the presenter for the course list. onScuess then gets one of
 * two replies: the course list, which it binds to a fresh adapter, or a RegistBean, whose message
 * it shows. Failures only show a toast.
 */
package io.students.lingzhe.activity.course;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.CourseResouceAdapter;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.CourseResoureBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.ProjectMyPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectItemActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;
    private ProjectMyPresenter presenter;
    /**
     * Built once in initData and reused by every collect request sent from the rows.
     */
    private Map<String, Object> head = new HashMap<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_project_item;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        presenter = new ProjectMyPresenter(this);
        // courseGet posts its second map as the form and sends its first as headers
        Map<String, Object> body = new HashMap<>();
        // A missing extra sends sid 0.
        body.put("sid", getIntent().getIntExtra("sid", 0));
        presenter.courseGet(head, body);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof CourseResoureBean && ((CourseResoureBean) data).getDate() != null) {
            final CourseResouceAdapter adapter = new CourseResouceAdapter(R.layout.item_course_resouce, ((CourseResoureBean) data).getDate().getList());
            // Child clicks are told apart by view id: the ready_study view plays the row, and any
            // other child view that reports a click sends a collect request.
            adapter.setOnItemChildClickListener((a, view, position) -> {
                CourseResoureBean.DateBean.ListBean item = adapter.getData().get(position);
                if (view.getId() == R.id.ready_study) {
                    ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                    // The player gets a one-item list holding the row's name and video id plus
                    // three empty strings, and starts at index 0; the row's s_id and the page's
                    // sid are passed as strings.
                    videos.add(new HuodeVideoInfo(item.getS_name(), item.getVideoid(), "", "", ""));
                    NewSpeedPlayActivity.start(this, videos, 0, item.getS_id() + "", getIntent().getIntExtra("sid", 0) + "", false);
                } else {
                    Map<String, Object> body = new HashMap<>();
                    // Keyed by the row's own s_id, not by the page's sid.
                    body.put("sid", item.getS_id());
                    presenter.collsubject(body, head);
                }
            });
            recycler.setAdapter(adapter);
        } else if (data instanceof RegistBean) {
            // Any RegistBean, such as a collect reply, only shows its message, whatever its err.
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
