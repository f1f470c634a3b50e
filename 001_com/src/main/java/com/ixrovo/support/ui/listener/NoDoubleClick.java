/*
 * Reports whether a click comes too soon after the last accepted click, so the caller can drop it.
 */
package com.ixrovo.support.ui.listener;

public class NoDoubleClick {
    private long lastClickTime = 0;
    private int intervalMillis = 300;

    public NoDoubleClick(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged, so the window is measured from the last
        // accepted click. For example, with 300 ms, clicks at 1000, 1200 and 1350 give false, true
        // and false.
        if (time - lastClickTime > 0 && time - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
