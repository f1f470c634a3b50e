package com.pingan.im.core.util;

/**
 * Guards buttons against double clicks: a click within the interval after the last accepted one
 * counts as a fast (ignored) click.
 */
public class ButtonClickUtils {

    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Fast click within one second.
     */
    public static synchronized boolean isFastClickInSec() {
        return isFastDoubleClick(1000L);
    }

    public static synchronized void clearClickRecord() {
        lastClickTime = 0;
    }
}
