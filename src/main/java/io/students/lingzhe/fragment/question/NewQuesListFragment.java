/*
 * Lists the user's questions in a RecyclerView backed by CommentAdapters, which is given this
 * fragment. initView installs the adapter with an empty list, so nothing shows until the first
 * reply. initData asks NewAskQuestionPresenter for the first page, with the token header. A
 * successful QuestListBean is handed to the adapter.
 */
package io.students.lingzhe.fragment.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.CommentAdapters;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.QuestListBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.NewAskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The student's questions with their reply floors.
 */
public class NewQuesListFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private CommentAdapters adapter;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_ques_list;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        RecyclerView list = view.findViewById(R.id.ques_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled only from onScuess.
        adapter = new CommentAdapters(this, new ArrayList<QuestListBean.DataBean.QuesBean>());
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Only page 1 is requested; this fragment does no further paging.
        params.put("page", 1);
        new NewAskQuestionPresenter(this).getquesList(head, params);
    }

    @Override
    public void onScuess(Object data) {
        // Replies without data or without a question list are skipped, and the current rows stay.
        if (data instanceof QuestListBean && ((QuestListBean) data).getData() != null
                && ((QuestListBean) data).getData().getQues() != null) {
            // The old rows are cleared first, then the new question list is handed over.
            adapter.clear();
            adapter.setData(((QuestListBean) data).getData().getQues());
        }
    }

    @Override
    public void onFaile(String msg) {
        // Failures go to tvMsg once initView has bound it.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
