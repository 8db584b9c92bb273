/*
 * Requests the student's projects with the stored token through NewAuditionPresenter and lists
 * their names. Rows have no click action.
 */
package io.students.lingzhe.activity.newcourse;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAuditionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The projects the student has bought (person/c_list), by name.
 */
public class NewStuHaveBuyActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_stu_have_buy;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewAuditionPresenter(this).inprojList(head);
    }

    @Override
    public void onScuess(Object data) {
        // The presenter's result is read as a NewCourseProlistBean directly.
        NewCourseProlistBean bean = (NewCourseProlistBean) data;
        // A non-zero err or a missing list passes the server's msg to onFaile, so server errors
        // and request failures both end in the same toast.
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        // Names are copied in server order, so row i shows element i of getData().
        List<String> names = new ArrayList<>();
        for (NewCourseProlistBean.DataBean p : bean.getData()) {
            names.add(p.getName());
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
