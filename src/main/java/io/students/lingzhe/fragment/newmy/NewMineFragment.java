package io.students.lingzhe.fragment.newmy;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.NewAskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The mine tab: the student's info and the new-answer mark.
 */
public class NewMineFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        view.findViewById(R.id.old_home).setOnClickListener(v -> io.students.lingzhe.fragment.MainFragment.open(getActivity(), new io.students.lingzhe.fragment.MainFragment()));
    }

    @Override
    protected void initData() {
        NewAskQuestionPresenter presenter = new NewAskQuestionPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter.postCode(head);
        presenter.getRed(head);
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
