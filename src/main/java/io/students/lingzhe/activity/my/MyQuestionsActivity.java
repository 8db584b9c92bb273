/*
 * Puts the ask form into ask_box and the student's own question list into list_box in one
 * transaction. Two buttons then swap list_box between that list and the list of all questions.
 * Each swap builds a new fragment, so list state is not kept across switches. Only failures
 * surface, as a toast.
 */
package io.students.lingzhe.activity.my;

import androidx.fragment.app.Fragment;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.fragment.question.AllQuestionFragment;
import io.students.lingzhe.fragment.question.NewAskQuesFragment;
import io.students.lingzhe.fragment.question.NewQuesListFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.ToastUtil;

/**
 * My questions: the ask form above two tabs, the student's questions with their replies and all
 * students' questions.
 */
public class MyQuestionsActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_my_questions;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.ask_box, new NewAskQuesFragment())
                .add(R.id.list_box, new NewQuesListFragment()).commit();
        findViewById(R.id.mine_ques).setOnClickListener(v -> show(new NewQuesListFragment()));
        findViewById(R.id.all_ques).setOnClickListener(v -> show(new AllQuestionFragment()));
    }

    private void show(Fragment list) {
        // replace drops whatever fragment list_box held, including the one added in initView.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_box, list).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
