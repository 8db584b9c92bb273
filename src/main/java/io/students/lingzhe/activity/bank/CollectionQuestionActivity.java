package io.students.lingzhe.activity.bank;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.CollQuesAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.CollQuesBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.ProjectMyPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectionQuestionActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_collection_question;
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
        new ProjectMyPresenter(this).collList(head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof CollQuesBean && ((CollQuesBean) data).getData() != null) {
            recycler.setAdapter(new CollQuesAdapter(R.layout.item_coll_ques, ((CollQuesBean) data).getData().getList()));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
