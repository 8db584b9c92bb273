package io.students.lingzhe.fragment;

import io.students.lingzhe.fragment.newbank.TopicFragment;

// The question-bank tab under its older name.
public class BankQuestionFragment extends TopicFragment {
}
