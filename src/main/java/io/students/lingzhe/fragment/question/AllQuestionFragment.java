package io.students.lingzhe.fragment.question;

// The question list under its older name.
public class AllQuestionFragment extends NewQuesListFragment {
}
