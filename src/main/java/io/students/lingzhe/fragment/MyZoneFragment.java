package io.students.lingzhe.fragment;

import io.students.lingzhe.fragment.newmy.NewMineFragment;

// The mine tab under its older name.
public class MyZoneFragment extends NewMineFragment {
}
