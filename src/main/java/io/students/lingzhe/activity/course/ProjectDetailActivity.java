/*
 * Loads the sections of the course named by the cid extra and lists them. A section's go_study
 * child opens ProjectItemActivity for its s_id; any other child click opens the course download
 * screen. Failures are shown as a toast.
 */
package io.students.lingzhe.activity.course;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newcourse.NewDownloadCourseActivity;
import io.students.lingzhe.adapter.CourseDetailAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.CourseDetailBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.ProjectMyPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> body = new HashMap<>();
        body.put("cid", getIntent().getIntExtra("cid", 0));
        // course takes the body map first and the header map second.
        new ProjectMyPresenter(this).course(body, head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof CourseDetailBean && ((CourseDetailBean) data).getDate() != null) {
            // A new adapter is built for each reply and replaces any earlier one.
            final CourseDetailAdapter adapter = new CourseDetailAdapter(R.layout.item_course_detail, ((CourseDetailBean) data).getDate().getList());
            adapter.setOnItemChildClickListener((a, view, position) -> {
                if (view.getId() == R.id.go_study) {
                    // Taken from the adapter's data at the clicked position.
                    CourseDetailBean.DateBean.ListBean item = adapter.getData().get(position);
                    startActivity(new Intent(this, ProjectItemActivity.class).putExtra("sid", item.getS_id()));
                } else {
                    // The download screen is opened without extras, so it is not told which
                    // section was tapped.
                    goTo(NewDownloadCourseActivity.class);
                }
            });
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
