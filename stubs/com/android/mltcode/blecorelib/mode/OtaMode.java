package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: firmware update progress events.
 */
public enum OtaMode {
    PROGRESS, ERROR, FINISH
}
