package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.ResultMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: answer of a bind request.
 */
public class BindResult {
    public ResultMode result;
    public String softVersion;
}
