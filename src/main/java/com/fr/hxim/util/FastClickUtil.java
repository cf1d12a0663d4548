/*
 * Throttles repeated taps with one timestamp shared across the whole app.
 */
package com.fr.hxim.util;

public class FastClickUtil {

    public static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap within 3000 ms of the last accepted one is rejected without moving lastClickTime.
        // For example, after a tap accepted at 1000, a tap at 2500 is rejected and one at 4100 is
        // accepted. A gap of 0 ms counts as accepted.
        if (0 < timeD && timeD < 3000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
