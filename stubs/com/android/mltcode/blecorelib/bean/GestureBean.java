package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: gesture switches.
 */
public class GestureBean {
    public SwithMode handUpEnable;
    public SwithMode wristEnable;
}
