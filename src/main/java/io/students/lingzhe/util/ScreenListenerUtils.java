/*
 * Forwards screen-on, screen-off and unlock broadcasts to a ScreenStateListener. begin registers
 * an anonymous receiver on the context given to the constructor, and callbacks arrive for as long
 * as that registration lasts. Each call to begin registers one more receiver.
 */
package io.students.lingzhe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenListenerUtils {
    private final Context context;

    public ScreenListenerUtils(Context context) {
        this.context = context;
    }

    /** Reports screen on, screen off and unlock to listener. */
    public void begin(final ScreenStateListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen-on and screen-off broadcasts are only delivered to receivers registered in code,
        // not to ones declared in the manifest.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // ACTION_USER_PRESENT arrives once the keyguard has been dismissed, after
                // screen-on.
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    listener.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    listener.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    listener.onUserPresent();
                }
            }
        }, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
