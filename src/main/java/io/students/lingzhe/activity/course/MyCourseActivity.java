/*
 * Requests the first page of listening records with the stored token. Each record is listed as a
 * name line followed by a delete line. Delete sends the record id and removes both lines at once,
 * without waiting for the reply. The reply's message arrives as a RegistBean and is shown as a
 * toast.
 */
package io.students.lingzhe.activity.course;

import android.widget.LinearLayout;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.ListenerCourseBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.CourseActivityPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Listening records; a row's delete removes that record.
 */
public class MyCourseActivity extends BaseActivity implements Contract.BaseView {
    private LinearLayout list;
    private CourseActivityPresenter presenter;
    private Map<String, Object> head = new HashMap<>();

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        presenter = new CourseActivityPresenter(this);
        Map<String, Object> params = new HashMap<>();
        // Only page 1 is requested; this screen loads no further pages.
        params.put("page", 1);
        presenter.listenerCourse(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof ListenerCourseBean && ((ListenerCourseBean) data).getDate() != null) {
            // Cleared first, so a repeated list reply rebuilds the list instead of appending to
            // it.
            list.removeAllViews();
            for (ListenerCourseBean.DateBean.ListBean item : ((ListenerCourseBean) data).getDate().getList()) {
                TextView name = new TextView(this);
                name.setText(item.getS_name());
                TextView delete = new TextView(this);
                delete.setText("删除");
                // Each delete lambda captures its own item and its pair of lines, so it removes
                // exactly those two views.
                delete.setOnClickListener(v -> {
                    Map<String, Object> query = new HashMap<>();
                    query.put("rid", item.getR_id());
                    // deletelisten sends its second map as headers
                    presenter.deletelisten(query, head);
                    // The lines go as soon as delete is tapped, even if the server later reports a
                    // failure; only the toast shows the outcome.
                    list.removeView(name);
                    list.removeView(delete);
                });
                list.addView(name);
                list.addView(delete);
            }
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
