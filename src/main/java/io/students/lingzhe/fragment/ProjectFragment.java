package io.students.lingzhe.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.ProjectMyPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The courses of a project and the study time.
 */
public class ProjectFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        ProjectMyPresenter presenter = new ProjectMyPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        presenter.courseCid(params, head);
        presenter.getTime(head);
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
