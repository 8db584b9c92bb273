package io.students.lingzhe.activity.newcourse;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newmine.NewInterestAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All projects (loginnew/p_list); the tapped one becomes the trial project (Constants.trial).
 */
public class NewAuditionAllProjectActivity extends BaseActivity implements Contract.BaseView {

    private RecyclerView recycler;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_audition_all_project;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        new NewLoginPresenter(this).intest();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewInterestBean && ((NewInterestBean) data).getData() != null) {
            List<NewInterestBean.DataBean> list = ((NewInterestBean) data).getData();
            NewInterestAdapter adapter = new NewInterestAdapter(list, this, list.size());
            adapter.setOnItemClickListener(new NewInterestAdapter.OnItemClickListener() {
                @Override
                public void OnItemClick(int p_id, String name) {
                    Map<String, Object> project = new HashMap<>();
                    project.put("id", p_id);
                    project.put("name", name);
                    List<Map<String, Object>> trial = new ArrayList<>();
                    trial.add(project);
                    SharedPreferencesUtil.getInstance(NewAuditionAllProjectActivity.this).putSP(Constants.trial, new Gson().toJson(trial));
                    finish();
                }

                @Override
                public void OnItemClicks(int position, View view) {
                }
            });
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
