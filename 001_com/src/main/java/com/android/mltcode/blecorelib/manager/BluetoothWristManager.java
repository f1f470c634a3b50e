/*
 * Entry point for the library. initialize checks for a context and BLE support, then starts the
 * shared BLEService, reporting the outcome to the given listener or, without one, to the log.
 * Scanning is delegated to the Scanner singleton, and getBleDevice hands out the BleDevice
 * singleton. release shuts the service down and drops this singleton, so the next getInstance
 * builds a fresh one.
 */
package com.android.mltcode.blecorelib.manager;

import android.content.Context;

import com.android.mltcode.blecorelib.imp.BLEService;
import com.android.mltcode.blecorelib.listener.InitializeListener;
import com.android.mltcode.blecorelib.listener.WristScannerListener;
import com.android.mltcode.blecorelib.scanner.BluetoothDeviceFilter;
import com.android.mltcode.blecorelib.scanner.Scanner;
import com.android.mltcode.blecorelib.utils.BluetoothUtil;
import com.android.mltcode.blecorelib.utils.DebugLogger;

public class BluetoothWristManager implements IBluetoothWristManager {
    public static final String TAG = "BluetoothWristManager";
    private static BluetoothWristManager instance;
    private static BLEService mService;

    private BluetoothWristManager() {

    }

    /**
     * Lazy creation without synchronization; release sets instance back to null.
     */
    public static BluetoothWristManager getInstance() {
        if (instance == null) {
            instance = new BluetoothWristManager();
        }
        return instance;
    }

    final String errorMsg_Context_Null = "Context is Null";
    final String errorMsg_Not_Support_BLE = "Not Support Ble";
    InitializeListener listener;

    @Override
    public IBleDevice getBleDevice() {
        return BleDevice.getBleDevice();
    }

    @Override
    public void initialize(Context context, InitializeListener initializeListener) {
        this.listener = initializeListener;
        if (context == null) {
            if (listener != null) {
                listener.onInitializeFailure(errorMsg_Context_Null);
            } else {
                DebugLogger.e(TAG, errorMsg_Context_Null);
            }
            return;
        }
        if (!BluetoothUtil.ensureBLESupported(context)) {
            if (listener != null) {
                listener.onInitializeFailure(errorMsg_Not_Support_BLE);
            } else {
                DebugLogger.e(TAG, errorMsg_Not_Support_BLE);
            }
            return;
        }
        // The service is started only after both checks pass, so a failed initialize leaves
        // mService as it was.
        mService = BLEService.getInstance();
        mService.initialize(context);
        if (listener != null)
            listener.onInitializeSuccess();
    }

    @Override
    public void release(Context context) {
        // A null context turns release into a no-op, even though the context is not otherwise
        // used.
        if (context == null)
            return;
        if (mService != null) {
            mService.release();
            mService = null;
        }
        instance = null;
    }

    @Override
    public void startWristScanner(WristScannerListener wristScannerListener) {
        // A null filter is passed on to Scanner.startScan2.
        startWristScanner(null, wristScannerListener);
    }

    @Override
    public void startWristScanner(BluetoothDeviceFilter deviceFilter, WristScannerListener wristScannerListener) {
        Scanner.getInstance().startScan2(deviceFilter, wristScannerListener);
    }

    @Override
    public void stopWristScanner() {
        Scanner.getInstance().stopScan2();
    }
}
