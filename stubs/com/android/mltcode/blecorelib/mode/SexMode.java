package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: wearer's sex.
 */
public enum SexMode {
    MALE, FEMALE
}
