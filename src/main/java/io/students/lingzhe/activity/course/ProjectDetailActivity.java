package io.students.lingzhe.activity.course;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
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
        new ProjectMyPresenter(this).course(new HashMap<String, Object>(), head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof CourseDetailBean && ((CourseDetailBean) data).getDate() != null) {
            recycler.setAdapter(new CourseDetailAdapter(R.layout.item_course_detail, ((CourseDetailBean) data).getDate().getList()));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
