package io.students.lingzhe.fragment.question;

// The ask-a-question page under its older name.
public class AskQuestionFragment extends NewAskQuesFragment {
}
