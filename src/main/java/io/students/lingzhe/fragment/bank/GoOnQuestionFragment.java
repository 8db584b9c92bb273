package io.students.lingzhe.fragment.bank;

// The question page of the wrong-question analysis under its own name.
public class GoOnQuestionFragment extends QuestionItemFragment {
}
