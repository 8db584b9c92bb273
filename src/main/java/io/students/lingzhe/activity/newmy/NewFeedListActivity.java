/*
 * Shows the user's own feedback entries. initData sends the stored token through
 * NewFeedPresenter.getFeed once. onScuess then sets a NewFeedListAdapter over the returned list.
 */
package io.students.lingzhe.activity.newmy;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewFeedListAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewFeedListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewFeedPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The student's feedback (person/f_list).
 */
public class NewFeedListActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_feed_list;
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
        // Loaded once per creation, so new feedback only shows up when the screen is opened again.
        new NewFeedPresenter(this).getFeed(head);
    }

    @Override
    public void onScuess(Object data) {
        // Another answer type or null data leaves the list empty without a message; only onFaile
        // shows a toast.
        if (data instanceof NewFeedListBean && ((NewFeedListBean) data).getData() != null) {
            recycler.setAdapter(new NewFeedListAdapter(this, ((NewFeedListBean) data).getData()));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
