/*
 * Asks BankListPresenter for the question libraries of one type and shows them in a list. initData
 * sends type 1 with the token header, the TypeBean answer becomes a ChaperAdapter, and failures go
 * to tvMsg. PastExamFragment reuses the layout, views and result handling and sends type 2
 * instead.
 */
package io.students.lingzhe.fragment.bank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.ChaperAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.TypeBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The question libraries of chapter practice.
 */
public class ChapterPracticeFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private RecyclerView recycler;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_chapter_practice;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        new BankListPresenter(this).TypeClass(params(1), head());
    }

    /**
     * Builds a new header map on each call, so the token is read when the request is made; it is
     * package-private so PastExamFragment can send the same header.
     */
    Map<String, Object> head() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        return head;
    }

    /**
     * Static and package-private so PastExamFragment can use it; TypeClass takes this map first
     * and the header second.
     */
    static Map<String, Object> params(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    @Override
    public void onScuess(Object data) {
        // Answers of other types are ignored, which leaves the list empty.
        if (data instanceof TypeBean) {
            recycler.setAdapter(new ChaperAdapter(getContext(), ((TypeBean) data).getInfo()));
        }
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
