package io.students.lingzhe.activity.bank;

import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;

// Older name of the exercise screen (continue).
public class GoOnExerciseActivity extends NewDoExActivity {
}
