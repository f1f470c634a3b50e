package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: switch state; ordinal is the device's byte (0 off, 1 on).
 */
public enum SwithMode {
    OFF, ON
}
