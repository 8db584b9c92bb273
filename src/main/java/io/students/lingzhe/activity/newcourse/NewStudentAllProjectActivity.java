/*
 * Lists the student's projects by name and remembers the tapped one. initData requests the list
 * through NewAuditionPresenter with the stored token. onScuess builds the rows and a click handler
 * that writes the choice to shared preferences and closes the screen.
 */
package io.students.lingzhe.activity.newcourse;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAuditionPresenter;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The student's projects (person/c_list); the tapped one is stored as Constants.stu and
 * Constants.STUSELECTPRO, which the course tab reads on resume.
 */
public class NewStudentAllProjectActivity extends BaseActivity implements Contract.BaseView {

    private ListView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_student_all_project;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewAuditionPresenter(this).inprojList(head);
    }

    @Override
    public void onScuess(Object data) {
        // Other result types or a missing list leave the list empty; err is not checked here.
        if (data instanceof NewCourseProlistBean && ((NewCourseProlistBean) data).getData() != null) {
            List<NewCourseProlistBean.DataBean> projects = ((NewCourseProlistBean) data).getData();
            List<String> names = new ArrayList<>();
            for (NewCourseProlistBean.DataBean p : projects) {
                names.add(p.getName());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            // position indexes projects directly because names was built from it in the same
            // order.
            list.setOnItemClickListener((parent, view, position, id) -> {
                // The whole project is stored as JSON and its id separately as a string; for
                // example, id 12 is stored as "12".
                SharedPreferencesUtil.getInstance(this).putSP(Constants.stu, GsonUtil.toJsonStr(projects.get(position)));
                SharedPreferencesUtil.getInstance(this).putSP(Constants.STUSELECTPRO, "" + projects.get(position).getId());
                // No result code is set, so the caller has to read the choice from shared
                // preferences.
                finish();
            });
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
