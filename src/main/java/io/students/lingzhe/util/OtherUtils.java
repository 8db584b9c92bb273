package io.students.lingzhe.util;

public class OtherUtils {
    private static final long GAP = 1000;
    private static long lastClick;
    private static long lastClicks;

    /** true when the click is far enough from the previous one to be handled. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A click within 1000 ms of the last accepted one gives false. Rejected clicks do not
        // restart the gap.
        boolean ok = now - lastClick >= GAP;
        if (ok) {
            lastClick = now;
        }
        return ok;
    }

    /**
     * Keeps its own timestamp, so it does not throttle callers of isFastClick.
     */
    public static boolean isFastClicks() {
        long now = System.currentTimeMillis();
        boolean ok = now - lastClicks >= GAP;
        if (ok) {
            lastClicks = now;
        }
        return ok;
    }
}
