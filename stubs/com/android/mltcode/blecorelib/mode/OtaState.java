package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: answer of a firmware update check: the band is up to date, may be updated, or needs a newer app.
 */
public enum OtaState {
    LASTER_VERSION, CAN_OTA, UPDATE_APP
}
