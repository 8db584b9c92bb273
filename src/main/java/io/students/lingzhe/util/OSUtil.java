/*
 * Treats the device as a tablet when its screen size class is large or extra-large.
 */
package io.students.lingzhe.util;

import android.content.Context;
import android.content.res.Configuration;

public class OSUtil {
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
