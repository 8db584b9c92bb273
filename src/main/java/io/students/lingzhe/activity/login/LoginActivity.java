package io.students.lingzhe.activity.login;

import io.students.lingzhe.activity.newlogin.NewLoginActivity;

// Older name of the login screen.
public class LoginActivity extends NewLoginActivity {
}
