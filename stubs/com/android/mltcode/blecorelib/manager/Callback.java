package com.android.mltcode.blecorelib.manager;

import com.android.mltcode.blecorelib.mode.CallbackMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one piece of band data and its kind.
 */
public class Callback {
    public CallbackMode mode;
    public Object data;

    public Callback(CallbackMode mode, Object data) {
        this.mode = mode;
        this.data = data;
    }
}
