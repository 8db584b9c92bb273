/*
 * Lists the message types and opens one of them. initData requests the types once through
 * NewInformationPresenter.starts, sending the stored token. onScuess builds an adapter over the
 * returned list. On a tap it passes that entry's type as the "type" extra to
 * NewInformationListActivity.
 */
package io.students.lingzhe.activity.newmy;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewInformationAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newbean.NewInformationBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewInformationPresenter.NewInformationPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message types (person/msg_type); a tap opens that type's messages (extra "type").
 */
public class NewInformationActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_information;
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
        // Loaded once per creation; the list does not refresh when the user returns from a message
        // list.
        new NewInformationPresenter(this).starts(head);
    }

    @Override
    public void onScuess(Object data) {
        // Another answer type or null data leaves the list empty and shows no message.
        if (data instanceof NewInformationBean && ((NewInformationBean) data).getData() != null) {
            List<NewInformationBean.DataBean> list = ((NewInformationBean) data).getData();
            NewInformationAdapter adapter = new NewInformationAdapter(list, this);
            adapter.setOnItemClickListener((view, position) -> {
                Intent intent = new Intent(this, NewInformationListActivity.class);
                // position indexes the same list given to the adapter, so the tapped entry's type
                // is the one passed on.
                intent.putExtra("type", list.get(position).getType());
                startActivity(intent);
            });
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
