package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: whether a screen item may be shown.
 */
public enum DisplayAbleMode {
    DISABLE, ENABLE
}
