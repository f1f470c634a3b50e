package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: sleep state; ordinal is the device's state byte.
 */
public enum SleepMode {
    WAKE, LIGHT, DEEP
}
