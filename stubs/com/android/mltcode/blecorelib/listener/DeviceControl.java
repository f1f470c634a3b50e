package com.android.mltcode.blecorelib.listener;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the device object a BlueService drives; T is the receiver of its decoded data.
 */
public interface DeviceControl<T> {
    void setCmdCallback(T callback);
}
