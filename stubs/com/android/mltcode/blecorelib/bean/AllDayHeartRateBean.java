package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: all-day heart rate setting.
 */
public class AllDayHeartRateBean {
    public SwithMode mode;
    public int minute;
}
