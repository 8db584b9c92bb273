/*
 * Shows the messages of one type: initData sends the stored token as the Authorization header and
 * the intent's "type" extra to NewInformationPresenter, and the reply reaches onScuess, which
 * fills the list. Failures only show a toast.
 */
package io.students.lingzhe.activity.newmy;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewInformationListAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newbean.NewInformationListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewInformationPresenter.NewInformationPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Messages of one type (person/msg_list); extra "type" as String.
 */
public class NewInformationListActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Vertical list that gets an adapter only once a reply with data arrives, so it stays empty
     * until then.
     */
    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_information_list;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        // Read from SharedPreferences on each load, so the request uses whatever token is stored
        // at that moment.
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("type", getIntent().getStringExtra("type"));
        new NewInformationPresenter(this).information(head, params);
    }

    @Override
    public void onScuess(Object data) {
        // A reply of any other type, or a bean whose data is null, is dropped without a message,
        // and the list keeps its previous adapter or stays empty.
        if (data instanceof NewInformationListBean && ((NewInformationListBean) data).getData() != null) {
            recycler.setAdapter(new NewInformationListAdapter(((NewInformationListBean) data).getData(), this));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
