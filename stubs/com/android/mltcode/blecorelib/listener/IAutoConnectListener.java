package com.android.mltcode.blecorelib.listener;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: receiver of auto-reconnect state.
 */
public interface IAutoConnectListener {
    void onAutoConnectStateChange(boolean auto, int connectValue);
}
