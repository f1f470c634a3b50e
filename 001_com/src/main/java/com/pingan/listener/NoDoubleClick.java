/*
 * Filters repeated taps. isDoubleClick returns true within intervalMillis of the last accepted
 * call, and only accepted calls move lastClickTime.
 */
package com.pingan.listener;

/**
 * 该类用于减少快速点击事件, 从而屏蔽重复响应
 */
public class NoDoubleClick {

    // last click time
    private long lastClickTime = 0;

    // wait time
    private int intervalMillis = 300;

    public NoDoubleClick(int milliseconds) {
        intervalMillis = milliseconds;
    }

    public boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // A gap of zero or less, such as after the clock is set back, counts as a new click.
        if ((currentTime - lastClickTime) > 0
                && (currentTime - lastClickTime) < intervalMillis) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
