package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: kind of update file.
 */
public enum UpdateType {
    OTA, UI
}
