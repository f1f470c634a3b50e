/*
 * Static checks for Bluetooth Low Energy support and adapter state, plus a helper that asks the
 * default adapter to turn on.
 */
package com.ixrovo.wristband.wristband_lib.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;

import com.ixrovo.wristband.wristband_lib.sdk.ConnectedStatus;

public class BluetoothUtil {

    public static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled(Context context) {
        // From API 18 the adapter comes from BluetoothManager, and before that from the default
        // adapter; either way a missing adapter counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            return adapter != null && adapter.isEnabled();
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }
    }

    /**
     * Returns false when there is no adapter or it is already on. Otherwise it returns what
     * enable() reports, which only starts the switch-on.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_ADMIN)
    public static boolean enableBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            return adapter.enable();
        } else {
            return false;
        }
    }

    /**
     * Returns 1 when BLE is usable, else the negated ordinal of the matching error code, so
     * ordinal 3 gives -3. The API 21 floor is checked before the hardware feature.
     */
    public static int checkBleSupport(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            return -ConnectedStatus.ConnectErrorCode.ERROR_ANDROID_VERSION_TOO_LOW.ordinal();
        } else {
            boolean supported = isBleSupported(context);
            return supported ? 1 : -ConnectedStatus.ConnectErrorCode.ERROR_NOT_SUPPORT_BLE.ordinal();
        }
    }
}
