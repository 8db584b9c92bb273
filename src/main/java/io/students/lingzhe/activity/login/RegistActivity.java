package io.students.lingzhe.activity.login;

import io.students.lingzhe.activity.newlogin.NewRegistActivity;

// Older name of the registration screen.
public class RegistActivity extends NewRegistActivity {
}
