/*
 * Fetches the student's teachers with the saved token and shows them all in the single teachers
 * TextView, one "name  phone" line each. Null data leaves the view as it was, and failures are
 * toasted.
 */
package io.students.lingzhe.activity.my;

import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.MyTeacherBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.MyTeacherPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MyTeacherActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_teacher;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        // The presenter is not kept; its reply comes back through onScuess or onFaile of this
        // view.
        new MyTeacherPresenter(this).postCode(head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof MyTeacherBean && ((MyTeacherBean) data).getData() != null) {
            StringBuilder text = new StringBuilder();
            for (MyTeacherBean.DataBean t : ((MyTeacherBean) data).getData()) {
                // Two spaces separate name and phone. For example, two teachers give "A  1\nB  2"
                // once the trailing newline is trimmed.
                text.append(t.getName()).append("  ").append(t.getPhone()).append('\n');
            }
            ((TextView) findViewById(R.id.teachers)).setText(text.toString().trim());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
