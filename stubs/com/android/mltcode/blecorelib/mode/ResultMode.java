package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: result of a command; ordinal is the device's result byte.
 */
public enum ResultMode {
    SUCCESS, FAIL, WAIT
}
