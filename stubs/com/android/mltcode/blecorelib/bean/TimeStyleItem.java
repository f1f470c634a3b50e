package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;
import com.android.mltcode.blecorelib.mode.TimeStyleMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one clock face style.
 */
public class TimeStyleItem {
    private SwithMode mode;
    private TimeStyleMode styleMode;

    public SwithMode getMode() {
        return mode;
    }

    public TimeStyleItem setMode(SwithMode mode) {
        this.mode = mode;
        return this;
    }

    public TimeStyleMode getStyleMode() {
        return styleMode;
    }

    public TimeStyleItem setStyleMode(TimeStyleMode styleMode) {
        this.styleMode = styleMode;
        return this;
    }
}
