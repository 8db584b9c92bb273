package io.students.lingzhe.fragment.bank;

import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;

/**
 * The question libraries of past exam papers.
 */
public class PastExamFragment extends ChapterPracticeFragment {

    @Override
    protected void initData() {
        // Type 2 instead of the base's 1; view and result handling are inherited.
        new BankListPresenter(this).TypeClass(params(2), head());
    }
}
