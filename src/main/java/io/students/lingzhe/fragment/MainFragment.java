package io.students.lingzhe.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MainPresenter.MainFragmentPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The older home page: bought classes and banners.
 */
public class MainFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        MainFragmentPresenter presenter = new MainFragmentPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        presenter.buyClass(head);
        presenter.bannerlist(head, params);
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
