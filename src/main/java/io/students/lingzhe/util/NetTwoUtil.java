/*
 * Sorts the active network connection into a small int code for callers.
 */
package io.students.lingzhe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTwoUtil {
    /** 1: no network, 2: wifi, 0: another connection (mobile ...). */
    public static int getNetWorkStart(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Any connected type that is not wifi, such as mobile or ethernet, gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 0;
    }
}
