package io.students.lingzhe.activity.bank;

import io.students.lingzhe.bean.ChaperBean;
import io.students.lingzhe.fragment.bank.GoOnQuestionFragment;
import io.students.lingzhe.fragment.bank.QuestionItemFragment;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;

import java.util.List;

/**
 * The answering screen going on where the student left off: at the first question without a recorded answer.
 */
public class GoOnExerciseActivity extends DoExerciseActivity {

    @Override
    protected BankListPresenter presenter() {
        return new BankListPresenter(this);
    }

    @Override
    protected QuestionItemFragment page() {
        return new GoOnQuestionFragment();
    }

    @Override
    protected int start(List<ChaperBean.DateBean.ListBean> list) {
        int i = 0;
        // Stops at the last question even when all are answered. For example, 5 answered questions
        // give 4. An empty list gives 0, which show() ignores.
        while (i < list.size() - 1 && list.get(i).getLog() != null && !list.get(i).getLog().isEmpty()) {
            i++;
        }
        return i;
    }
}
