package io.students.lingzhe.activity;

import io.students.lingzhe.activity.newmy.NewUpdatePwsActivity;

// Older name of the change-password screen.
public class ChangePwsActivity extends NewUpdatePwsActivity {
}
