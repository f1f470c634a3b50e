package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: answer of a firmware update check.
 */
public enum OtaState {
    CAN_OTA, NO_NEED_OTA, ERROR
}
