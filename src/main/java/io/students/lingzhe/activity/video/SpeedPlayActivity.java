package io.students.lingzhe.activity.video;

// Older name of the video screen.
public class SpeedPlayActivity extends NewSpeedPlayActivity {
}
