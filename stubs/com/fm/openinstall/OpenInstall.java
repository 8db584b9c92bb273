package com.fm.openinstall;

import android.content.Context;

// Stand-in for the OpenInstall SDK (install attribution, a vendor service that cannot run here).
public class OpenInstall {

    /**
     * This does nothing, while the real SDK initializes itself on this call.
     */
    public static void init(Context context) {
    }
}
