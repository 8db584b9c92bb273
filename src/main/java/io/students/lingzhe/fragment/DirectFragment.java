package io.students.lingzhe.fragment;

import io.students.lingzhe.fragment.newlivestreaming.NewLiveFragment;

// The live tab under its older name.
public class DirectFragment extends NewLiveFragment {
}
