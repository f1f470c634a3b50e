package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.manager.Callback;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: receiver of band data.
 */
public interface BleDataListener {
    void onDataCallback(Callback callback);

    void onCallbackFailure(String message);
}
