/*
 * Reports a click as rapid when it comes within 500 ms of the last accepted click; the timestamp
 * is static, so all callers share one window.
 */
package com.ixrovo.sharemodule.helper;

public class ClickThrottle {
    public static long lastClickTime = 0L;

    public static boolean isRapidClick() {
        long currTime = System.currentTimeMillis();
        long deltaClick = currTime - lastClickTime;
        if ((0L < deltaClick) && (deltaClick < 500L))
            return true;
        lastClickTime = currTime;
        return false;
    }
}
