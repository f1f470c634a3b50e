package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.BatteryMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: battery state.
 */
public class BatteryBean {
    public BatteryMode mode;
    public int percent;
}
