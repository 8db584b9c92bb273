package io.students.lingzhe.fragment;

import io.students.lingzhe.fragment.newmy.NewOrderFragment;

// The order list under its older name.
public class OrderFragment extends NewOrderFragment {
}
