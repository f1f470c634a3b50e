package com.android.mltcode.blecorelib.manager;

import android.content.Context;
import com.android.mltcode.blecorelib.listener.InitializeListener;
import com.android.mltcode.blecorelib.listener.WristScannerListener;
import com.android.mltcode.blecorelib.scanner.BluetoothDeviceFilter;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the entry API that BluetoothWristManager implements.
 */
public interface IBluetoothWristManager {
    IBleDevice getBleDevice();

    void initialize(Context context, InitializeListener initializeListener);

    void release(Context context);

    void startWristScanner(WristScannerListener wristScannerListener);

    void startWristScanner(BluetoothDeviceFilter deviceFilter, WristScannerListener wristScannerListener);

    void stopWristScanner();
}

