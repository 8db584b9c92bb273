package io.students.lingzhe.fragment.question;

// The question list under its older name.
public class QuestionFragment extends NewQuesListFragment {
}
