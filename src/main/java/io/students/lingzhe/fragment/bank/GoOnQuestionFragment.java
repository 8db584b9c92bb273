/*
 * Reuses the question page as it is; only presenter is overridden, and it returns a new
 * BankAddPresenter bound to this page.
 */
package io.students.lingzhe.fragment.bank;

import io.students.lingzhe.presenter.QuestionPresenter.BankAddPresenter;

// The answering page of GoOnExerciseActivity.
public class GoOnQuestionFragment extends QuestionItemFragment {

    @Override
    protected BankAddPresenter presenter() {
        return new BankAddPresenter(this);
    }
}
