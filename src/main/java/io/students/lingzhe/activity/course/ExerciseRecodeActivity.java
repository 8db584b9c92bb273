package io.students.lingzhe.activity.course;

import io.students.lingzhe.activity.newdoexeces.NewDoRecodeActivity;

// Older name of the exercise-record screen.
public class ExerciseRecodeActivity extends NewDoRecodeActivity {
}
