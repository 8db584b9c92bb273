/*
 * Keeps at most one progress dialog in a static field: showing a new one first dismisses and drops
 * the old, and cancelling when nothing shows only clears the field.
 */
package io.students.lingzhe.fadada;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one "please wait" dialog of the e-signature flow.
 */
public class LoadingDialog {
    private static Dialog dialog;

    public static void showDialogForLoading(Activity activity) {
        cancelDialogForLoading();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
