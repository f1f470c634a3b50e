package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: heart rate alarm setting.
 */
public class HeartAlarmBean {
    public SwithMode mode;
    public int bpm;
}
