package io.students.lingzhe.activity.my;

import io.students.lingzhe.activity.newmy.NewFeedActivity;

// Older name of the feedback screen.
public class AdviceFeedBackActivity extends NewFeedActivity {
}
