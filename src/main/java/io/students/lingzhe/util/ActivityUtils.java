package io.students.lingzhe.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {
    /** Hides the other fragments and adds fragment to the container, or shows it when added. */
    public static void addOrShowFragmentToActivity(FragmentManager fm, Fragment fragment, int containerId) {
        FragmentTransaction ft = fm.beginTransaction();
        // Every other fragment is hidden, so only this one shows in the container.
        for (Fragment f : fm.getFragments()) {
            if (f != fragment) {
                ft.hide(f);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        // Commits even after state is saved. The change may be lost if the activity is then
        // restored.
        ft.commitAllowingStateLoss();
    }
}
