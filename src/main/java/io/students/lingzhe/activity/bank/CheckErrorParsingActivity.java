/*
 * Uses CheckParsingActivity's question pager but fills it from an exam's wrong-question list,
 * requested with the eid extra, instead of a chapter.
 */
package io.students.lingzhe.activity.bank;

import io.students.lingzhe.bean.ExamWrongBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The wrong questions of a submitted exam (extra "eid") with their analysis.
 */
public class CheckErrorParsingActivity extends CheckParsingActivity {

    @Override
    protected void initData() {
        Map<String, Object> node = new HashMap<>();
        node.put("eid", getIntent().getStringExtra("eid"));
        // head is the base class's header map, which holds the token once the base initView has
        // run.
        new BankListPresenter(this).examWrong(head, node);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof ExamWrongBean) {
            showAll(((ExamWrongBean) data).getDate());
        } else if (data instanceof RegistBean) {
            // A RegistBean reply carries only a message, which is shown as a toast.
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
        }
    }
}
