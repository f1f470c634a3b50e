/*
 * Runs a Bluetooth LE scan through the default adapter and hands each accepted device to one
 * listener. The constructor builds the callback type that suits the platform, a ScanCallback from
 * API 21 and a LeScanCallback below, and both feed dispatchScanResult, which wraps the device,
 * applies the filter and calls onScanSuccess. startScan2 stores the listener and filter and
 * registers the callback; stopScan2 hands the platform that same callback object. Both return 0 on
 * success and a small error code otherwise.
 */
package com.android.mltcode.blecorelib.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.android.mltcode.blecorelib.listener.WristScannerListener;
import com.android.mltcode.blecorelib.manager.BleDevice;
import com.android.mltcode.blecorelib.utils.DebugLogger;

/**
 * Bluetooth scan class
 */
public class Scanner {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the one
     * callback, listener and filter.
     */
    private static Scanner instance;
    /**
     * log's TAG
     */
    private final String logTag = "BLEScanner";
    /**
     * Bluetooth callback
     */
    Object scanCallback;
    /**
     * Scan Listener
     */
    WristScannerListener listener;
    /**
     * Bluetooth filter
     */
    private BluetoothDeviceFilter filter;

    /**
     * Chooses the callback with the same SDK test as isLollipopOrLater, so the type checks in
     * startScan2 and stopScan2 pass unless the package-visible scanCallback is replaced later.
     */
    private Scanner() {
        // initialize bluetooth callback.
        //from API 21 on, it uses ScanCallback
        //below API 21, it uses BluetoothAdapter.LeScanCallback
        if (Build.VERSION.SDK_INT >= 21) {
            scanCallback = new ScanCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    DebugLogger.d(logTag, "onScanResult   callbackType=" + callbackType + "  address=" + result.getDevice().getAddress()
                            + "  name=" + result.getDevice().getName());
                    BluetoothDevice mBluetoothDevice = result.getDevice();//bluetooth
                    int rssi = result.getRssi();
                    DebugLogger.d(logTag, "onScanResult rssi=" + rssi);
                    // getScanRecord can be null, so the debug lines below are only logged when it
                    // is present.
                    ScanRecord scanRecord = result.getScanRecord();
                    // debug message
                    if (scanRecord != null) {
                        DebugLogger.d(logTag, "Record advertise flags: 0x" + Integer.toHexString(scanRecord.getAdvertiseFlags()));
                        DebugLogger.d(logTag, "Record Tx power level: " + scanRecord.getTxPowerLevel());
                        DebugLogger.d(logTag, "Record device name: " + scanRecord.getDeviceName());
                        DebugLogger.d(logTag, "Record service UUIDs: " + scanRecord.getServiceUuids());
                        DebugLogger.d(logTag, "Record service data: " + scanRecord.getServiceData());
                    }
                    // Passes the ScanRecord, possibly null, as the record object; the pre-21 path
                    // passes the raw byte array instead.
                    dispatchScanResult(mBluetoothDevice, scanRecord, rssi);
                }
            };
        } else {
            scanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice bluetoothDevice, int rssi,
                                     byte[] scanRecord) {
                    DebugLogger.d(logTag, "onLeScan   rssi=" + rssi + "  address=" + bluetoothDevice.getAddress() + "  name=" + bluetoothDevice.getName());
                    dispatchScanResult(bluetoothDevice, scanRecord, rssi);
                }
            };
        }

    }

    public static Scanner getInstance() {
        if (instance == null)
            instance = new Scanner();
        return instance;
    }

    /**
     * Wraps the received bluetooth device and passes it to the listener if the filter accepts it
     */
    private void dispatchScanResult(BluetoothDevice mSavedBluetoothDevice, Object scanRecord, int savedRssi) {
        if (mSavedBluetoothDevice == null)
            return;
        // Every result gets the shared BleDevice as its controller, so connect on it goes through
        // that object, and isBonded is always false from this path.
        ExtendedBluetoothDevice d = new ExtendedBluetoothDevice(mSavedBluetoothDevice, savedRssi, BleDevice.getBleDevice(), scanRecord, false);
        // A null filter accepts every device; a rejected one is dropped before the listener or the
        // log sees it.
        if (filter != null && !filter.accept(d)) {
            return;
        }
        if (listener != null) {
            listener.onScanSuccess(d);
        }
        DebugLogger.d("addBondedDevice", "name=" + mSavedBluetoothDevice.getName() + " address=" + mSavedBluetoothDevice.getAddress());
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * start Scan
     */
    public int startScan2(BluetoothDeviceFilter filter, WristScannerListener listener) {
        // Listener and filter are stored before any check, so they stay in place after a failed
        // start and stopScan2 will still report to this listener.
        this.listener = listener;
        this.filter = filter;
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            DebugLogger.e(logTag, "BluetoothAdapter is null");
            if (listener != null) {
                listener.onScanFailure("BluetoothAdapter is null");
            }
            // Codes: 1 no adapter, 2 no callback, 3 and 4 callback of the wrong type for the API
            // level, 5 adapter off or no LE scanner.
            return 1;
        }
        if (!bluetoothAdapter.isEnabled()) {
            if (listener != null) {
                listener.onScanFailure("BluetoothAdapter unEnabled");
            }
            return 5;
        }
        if (this.scanCallback == null) {
            DebugLogger.e(logTag, "ble callback is null");
            if (listener != null) {
                listener.onScanFailure("ble callback is null");
            }
            return 2;
        }
        // From API 21 the scan is started with no platform filters in low-latency mode, so every
        // advertiser reaches dispatchScanResult and only the BluetoothDeviceFilter narrows
        // results.
        if (isLollipopOrLater()) {//API 21 and later
            if (!(scanCallback instanceof ScanCallback)) {
                DebugLogger.e(logTag, "ble callback is not instanceof ScanCallback");
                if (listener != null) {
                    listener.onScanFailure("ble callback is not instanceof ScanCallback");
                }
                return 3;
            } else {
                // The LE scanner is checked before use; this failure returns 5 without calling
                // onScanFailure, the same code as a disabled adapter.
                if (bluetoothAdapter.getBluetoothLeScanner() == null) {
                    DebugLogger.e(logTag, "BluetoothLeScanner is null");
                    return 5;
                }
                //start Scan
                bluetoothAdapter.getBluetoothLeScanner().startScan(null,
                        new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), ((ScanCallback) scanCallback));
            }
        } else {
            if (!(scanCallback instanceof BluetoothAdapter.LeScanCallback)) {
                DebugLogger.e(logTag, "ble callback is not instanceof BluetoothAdapter.LeScanCallback");
                if (listener != null) {
                    listener.onScanFailure("ble callback is not instanceof BluetoothAdapter.LeScanCallback");
                }
                return 4;
            } else {
                //start Scan
                bluetoothAdapter.startLeScan((BluetoothAdapter.LeScanCallback) scanCallback);
            }
        }
        // SCANNING is reported only after the platform call is made, so any early return leaves
        // the listener with onScanFailure or with no call at all.
        if (listener != null) {
            listener.onScannerStatus(WristScannerListener.ScannerStatus.SCANNING);
        }
        return 0;
    }

    /**
     * get the mBluetoothAdapter of current system
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * stop scan
     */
    public int stopScan2() {
        // SCANS_COMPLETION is sent before any check, so the listener hears it even when stopping
        // then fails with codes 1 to 4.
        if (listener != null) {
            listener.onScannerStatus(WristScannerListener.ScannerStatus.SCANS_COMPLETION);
        }
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            DebugLogger.e(logTag, "BluetoothAdapter is null");
            return 1;
        }
        if (this.scanCallback == null) {
            DebugLogger.e(logTag, "ble callback is null");
            return 2;
        }
        // Any exception from the platform stop call is caught and the method still returns 0, so 0
        // means no precondition failed rather than that the scan surely stopped.
        try {
            if (isLollipopOrLater()) {//API 21 and later
                if (!(scanCallback instanceof ScanCallback)) {
                    DebugLogger.e(logTag, "ble callback is not instanceof ScanCallback");
                    return 3;
                } else {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(((ScanCallback) this.scanCallback));
                }
            } else {
                if (!(scanCallback instanceof BluetoothAdapter.LeScanCallback)) {
                    DebugLogger.e(logTag, "ble callback is not instanceof BluetoothAdapter.LeScanCallback");
                    return 4;
                } else {
                    bluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) this.scanCallback);
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }
}
