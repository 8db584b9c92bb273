package io.students.lingzhe.fragment.bank;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The question types of past exam papers; questions can be collected.
 */
public class PastExamFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_past_exam;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        BankListPresenter presenter = new BankListPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        presenter.TypeClass(params, head);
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
