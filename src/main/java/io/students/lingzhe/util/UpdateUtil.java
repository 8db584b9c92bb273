/*
 * Reads the installed app's versionName from the package manager, through one shared instance.
 */
package io.students.lingzhe.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {
    private static final UpdateUtil instance = new UpdateUtil();

    public static UpdateUtil getInstance() {
        return instance;
    }

    /** The app's versionName, "" when it has none. */
    public String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
