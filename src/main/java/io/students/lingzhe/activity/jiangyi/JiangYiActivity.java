package io.students.lingzhe.activity.jiangyi;

// Older name of the handout screen.
public class JiangYiActivity extends NewJiangYiActivity {
}
