package com.pingan.papd.utils;

import android.os.SystemClock;

/**
 * Drops a tap that follows the last accepted one too closely (a double tap that would open a
 * screen twice).
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** true for a tap within half a second of the last accepted tap */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
