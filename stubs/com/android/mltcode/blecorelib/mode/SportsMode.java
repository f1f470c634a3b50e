package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: sport kind; ordinal is the device's byte.
 */
public enum SportsMode {
    WALKING, RUNNING
}
