/*
 * Requests the student's collected classes with the stored token through
 * NewTopicCollPresenter.collPro and writes their names, one per line, into a single TextView.
 * Failures show their message in the same view.
 */
package io.students.lingzhe.fragment.newmy;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newbean.NewCollProBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewTopicCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The collected classes.
 */
public class NewCollClassFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_coll_class;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        NewTopicCollPresenter presenter = new NewTopicCollPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter.collPro(head);
    }

    @Override
    public void onScuess(Object data) {
        // A reply of another type, or one with null data, leaves the text unchanged.
        if (data instanceof NewCollProBean && ((NewCollProBean) data).getData() != null) {
            StringBuilder text = new StringBuilder();
            for (NewCollProBean.DataBean t : ((NewCollProBean) data).getData()) {
                text.append(t.getName()).append('\n');
            }
            // trim removes the final newline, and an empty list gives an empty text.
            tvMsg.setText(text.toString().trim());
        }
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
