package io.students.lingzhe.activity.bank;

import io.students.lingzhe.activity.newdoexeces.NewWrongActivity;

// Older name of the wrong-questions screen.
public class WrongQuestionActivity extends NewWrongActivity {
}
