// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface), a push service that
// cannot run here. Only the members the app calls: nothing registers, alias changes are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** "" as the real SDK gives before the device has registered. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * Only logs, unlike JPush, which binds the alias.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPush", "deleteAlias " + sequence);
    }
}
