package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.DisplayAbleMode;
import com.android.mltcode.blecorelib.mode.DisplayMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one screen item of the band.
 */
public class DisplayItem {
    private DisplayAbleMode enabled;
    private DisplayMode displayMode;
    private int index;
    private boolean display;

    public DisplayAbleMode getEnabled() {
        return enabled;
    }

    public DisplayItem setEnabled(DisplayAbleMode enabled) {
        this.enabled = enabled;
        return this;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public DisplayItem setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public DisplayItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public boolean isDisplay() {
        return display;
    }

    public DisplayItem setDisplay(boolean display) {
        this.display = display;
        return this;
    }
}
