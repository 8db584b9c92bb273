/*
 * Shows the collected courses of one class. initView puts the "name" extra in the title, and
 * initData sends the "id" extra as cid with the token header. onScuess hands the returned list to
 * a NewCollectCourseListAdapter. Replies of other types are ignored.
 */
package io.students.lingzhe.activity.newcourse;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newcourse.NewCollectCourseListAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newbean.NewCollListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewTopicCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** The collected courses of one class (extra "id"). */
public class NewCollectCourseListActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_collect_course_list;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Read as a String, matching the String extra written by NewCollectCourseActiity.
        params.put("cid", getIntent().getStringExtra("id"));
        new NewTopicCollPresenter(this).co_list(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewCollListBean) {
            NewCollListBean bean = (NewCollListBean) data;
            // Only err 0 with non-null data fills the list; anything else shows just the server's
            // message.
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            RecyclerView list = findViewById(R.id.recycler);
            // Set again on each successful reply, together with a new adapter that replaces the
            // old one.
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new NewCollectCourseListAdapter(this, bean.getData()));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
