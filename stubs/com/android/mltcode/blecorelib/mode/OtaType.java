package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: stage of a firmware update (download / write to band).
 */
public enum OtaType {
    DOWNLOAD, UPDATEOTA
}
