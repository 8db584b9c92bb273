package io.students.lingzhe.activity.login;

import io.students.lingzhe.activity.newlogin.NewPwsForgetActivity;

// Older name of the forgotten-password screen.
public class ForgetPwActivity extends NewPwsForgetActivity {
}
