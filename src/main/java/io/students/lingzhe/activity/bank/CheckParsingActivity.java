/*
 * Fetches a list of questions, shows one at a time in a QuestionItemFragment, and moves on to the
 * next with the next button. The request, the first page and the fragment type come from
 * presenter(), start() and page(), which subclasses override. A reply reaches showAll, which
 * stores the list and shows the start page. Each page receives its question as JSON.
 */
package io.students.lingzhe.activity.bank;

import android.os.Bundle;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.ChaperBean;
import io.students.lingzhe.fragment.bank.QuestionItemFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analysis: the questions of a chapter or paper (extra "tid"), one page each, with their answers marked.
 */
public class CheckParsingActivity extends BaseActivity implements Contract.BaseView {
    /**
     * Shared with subclasses, which send it as request headers; the token is put in by initView.
     */
    protected Map<String, Object> head = new HashMap<>();
    private List<ChaperBean.DateBean.ListBean> questions;
    /**
     * Index of the page on screen; next shows index + 1.
     */
    private int index;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_check_parsing;
    }

    @Override
    protected void initView() {
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        findViewById(R.id.next).setOnClickListener(v -> show(index + 1));
    }

    @Override
    protected void initData() {
        Map<String, Object> node = new HashMap<>();
        node.put("tid", tid());
        // presenter() is overridable, so subclasses supply their own instance.
        presenter().chapter(head, node);
    }

    protected int tid() {
        return getIntent().getIntExtra("tid", 0);
    }

    protected BankListPresenter presenter() {
        return new BankListPresenter(this);
    }

    /** The page shown first. */
    protected int start(List<ChaperBean.DateBean.ListBean> list) {
        return 0;
    }

    protected void showAll(ChaperBean.DateBean date) {
        if (date != null && date.getList() != null) {
            // A null date or list leaves any earlier questions and page in place.
            questions = date.getList();
            show(start(questions));
        }
    }

    private void show(int i) {
        // An index past the end leaves the current page and index unchanged, so next on the last
        // question does nothing.
        if (questions == null || i >= questions.size()) {
            return;
        }
        index = i;
        QuestionItemFragment page = page();
        Bundle args = new Bundle();
        args.putString("question", new Gson().toJson(questions.get(i)));
        // The flag depends on the runtime class: true for DoExerciseActivity and its subclasses,
        // false otherwise.
        args.putBoolean("answer", this instanceof DoExerciseActivity);
        page.setArguments(args);
        // commitNow replaces the page synchronously, so index always matches the page on screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.page, page).commitNow();
    }

    protected QuestionItemFragment page() {
        return new QuestionItemFragment();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof ChaperBean) {
            showAll(((ChaperBean) data).getDate());
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
