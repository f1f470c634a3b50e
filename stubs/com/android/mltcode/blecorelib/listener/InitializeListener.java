package com.android.mltcode.blecorelib.listener;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: result of BluetoothWristManager.initialize.
 */
public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFailure(String error);
}
