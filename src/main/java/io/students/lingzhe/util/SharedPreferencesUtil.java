/*
 * Thin wrapper over the private "lingzhe" preferences file. getInstance builds a new wrapper on
 * each call, but every wrapper reads the same file, so a value written through one is seen by the
 * others.
 */
package io.students.lingzhe.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("lingzhe", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /** "" when the key is missing. */
    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public int getIntSP(String key) {
        return sp.getInt(key, 0);
    }

    /** Integers are stored as int (read with getIntSP), everything else as a String. */
    public void putSP(String key, Object value) {
        if (value instanceof Integer) {
            // A key stored as an int must be read with getIntSP, because getString on an int key
            // throws ClassCastException.
            sp.edit().putInt(key, (Integer) value).apply();
        } else {
            // A null value removes the key, and apply updates memory at once while writing to disk
            // in the background.
            sp.edit().putString(key, value == null ? null : value.toString()).apply();
        }
    }
}
