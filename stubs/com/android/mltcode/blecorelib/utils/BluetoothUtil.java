package com.android.mltcode.blecorelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: Bluetooth checks.
 */
public class BluetoothUtil {

    /**
     * True when the phone has Bluetooth LE.
     */
    public static boolean ensureBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
