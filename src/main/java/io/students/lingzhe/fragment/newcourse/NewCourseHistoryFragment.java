package io.students.lingzhe.fragment.newcourse;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseHistoryPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The courses recently studied.
 */
public class NewCourseHistoryFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_course_history;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        NewCourseHistoryPresenter presenter = new NewCourseHistoryPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        presenter.history(params, head);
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
