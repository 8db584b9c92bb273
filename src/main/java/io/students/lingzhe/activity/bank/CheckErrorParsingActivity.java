package io.students.lingzhe.activity.bank;

import android.view.View;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.ExamWrongBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.fragment.bank.GoOnQuestionFragment;
import io.students.lingzhe.fragment.bank.QuestionItemFragment;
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
        findViewById(R.id.report).setVisibility(View.GONE);
        Map<String, Object> node = new HashMap<>();
        node.put("eid", getIntent().getStringExtra("eid"));
        new BankListPresenter(this).examWrong(head, node);
    }

    @Override
    protected QuestionItemFragment page() {
        return new GoOnQuestionFragment();
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof ExamWrongBean) {
            showAll(((ExamWrongBean) data).getDate());
        } else if (data instanceof RegistBean) {
            ToastUtil.showText(this, ((RegistBean) data).getMsg());
        }
    }
}
