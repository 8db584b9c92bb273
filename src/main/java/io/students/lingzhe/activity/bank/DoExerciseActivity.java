package io.students.lingzhe.activity.bank;

import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;

// Older name of the exercise screen.
public class DoExerciseActivity extends NewDoExActivity {
}
