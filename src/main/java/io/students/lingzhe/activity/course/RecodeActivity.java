/*
 * Loads the collected courses with the saved token and rebuilds the list as pairs of plain
 * TextViews, each a name followed by its cancel label. A cancel click sends that item's sid and
 * remembers the pair in cancelName and cancelButton. The next RegistBean decides whether the pair
 * is removed, and its message is always shown.
 */
package io.students.lingzhe.activity.course;

import android.widget.LinearLayout;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RecodeCourseBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.RecodeCoursePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Collected courses; a row's cancel removes the collection, and the row once the server agrees.
 */
public class RecodeActivity extends BaseActivity implements Contract.BaseView {
    private LinearLayout list;
    private RecodeCoursePresenter presenter;
    private Map<String, Object> head = new HashMap<>();
    /**
     * The pair from the latest cancel click; the RegistBean handler removes exactly these two
     * views.
     */
    private TextView cancelName, cancelButton;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_recode;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        presenter = new RecodeCoursePresenter(this);
        presenter.recodeCourse(head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RecodeCourseBean && ((RecodeCourseBean) data).getDate() != null) {
            // Cleared first, so a reload replaces the rows instead of adding to them.
            list.removeAllViews();
            for (RecodeCourseBean.DateBean.ListBean item : ((RecodeCourseBean) data).getDate().getList()) {
                TextView name = new TextView(this);
                name.setText(item.getS_name());
                TextView delete = new TextView(this);
                delete.setText("取消收藏");
                delete.setOnClickListener(v -> {
                    Map<String, Object> query = new HashMap<>();
                    query.put("sid", item.getS_id());
                    // cancelCourse sends its first map as headers
                    presenter.cancelCourse(head, query);
                    cancelName = name;
                    cancelButton = delete;
                });
                // Name first, then its button, so each item takes two consecutive children of
                // list.
                list.addView(name);
                list.addView(delete);
            }
        } else if (data instanceof RegistBean) {
            // err 0 counts as success here; with any other err both views stay and only the
            // message appears.
            if (((RegistBean) data).getErr() == 0) {
                list.removeView(cancelName);
                list.removeView(cancelButton);
            }
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
