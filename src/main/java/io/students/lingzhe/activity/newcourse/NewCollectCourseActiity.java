/*
 * Loads the classes that hold collected courses, using the saved token, and adds one padded row
 * per class labelled with its name and count. A row click opens NewCollectCourseListActivity with
 * that class's id and name. Every success is cast to NewCollProBean; a nonzero err or null data
 * only shows the server's message.
 */
package io.students.lingzhe.activity.newcourse;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newbean.NewCollProBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewTopicCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** The classes that hold collected courses; a class opens its collected courses. */
public class NewCollectCourseActiity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_collect_course;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewTopicCollPresenter(this).collPro(head);
    }

    @Override
    public void onScuess(Object data) {
        NewCollProBean bean = (NewCollProBean) data;
        if (bean.getErr() != 0 || bean.getData() == null) {
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        LinearLayout list = findViewById(R.id.ll_list);
        // Each row's listener captures its own item, so a click always opens the class it shows.
        for (final NewCollProBean.DataBean item : bean.getData()) {
            TextView row = new TextView(this);
            row.setPadding(20, 20, 20, 20);
            // For example, a class named Math with 3 collected courses reads "Math (3)".
            row.setText(item.getName() + " (" + item.getCount() + ")");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewCollectCourseActiity.this, NewCollectCourseListActivity.class);
                    // Concatenated into a String because the list screen reads it with
                    // getStringExtra.
                    intent.putExtra("id", "" + item.getId());
                    // The list screen uses this as its title.
                    intent.putExtra("name", item.getName());
                    startActivity(intent);
                }
            });
            // Rows are added to whatever ll_list already holds; nothing here clears it.
            list.addView(row);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
