package io.students.lingzhe.fragment;

import io.students.lingzhe.fragment.newcourse.NewCourseFragment;

// The course tab under its older name.
public class ProjectFragment extends NewCourseFragment {
}
