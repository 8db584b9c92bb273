/*
 * Requests the catalogue and flattens it into one list. Each group's pro_id_new_list is appended
 * in group order, and the result is shown through a new NewAllDetailAdapter. Null data shows
 * nothing, and failures are toasted.
 */
package io.students.lingzhe.activity.newcourse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newcourse.NewAllDetailAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newbean.NewInterestBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All projects of the catalogue (loginnew/p_list), listed through NewAllDetailAdapter.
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
            List<NewInterestBean.DataBean.ProIdNewListBean> projects = new ArrayList<>();
            for (NewInterestBean.DataBean group : ((NewInterestBean) data).getData()) {
                // Groups with a null list are skipped. For example, groups holding 2, none and 3
                // projects give 5 rows, with the first group's two on top.
                if (group.getPro_id_new_list() != null) {
                    projects.addAll(group.getPro_id_new_list());
                }
            }
            // Each success sets a new adapter, so a repeated reply replaces the rows rather than
            // adding to them.
            recycler.setAdapter(new NewAllDetailAdapter(this, projects));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
