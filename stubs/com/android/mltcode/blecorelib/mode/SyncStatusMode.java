package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: sync state; ordinal is the device's status byte (0 start, 1 finish).
 */
public enum SyncStatusMode {
    START, FINISH
}
