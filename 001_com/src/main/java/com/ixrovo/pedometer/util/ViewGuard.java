package com.ixrovo.pedometer.util;

import android.os.SystemClock;

/**
 * Drops a tap on a step page that follows the last accepted one within half a second (a double
 * tap that would turn two pages).
 */
public class ViewGuard {

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
