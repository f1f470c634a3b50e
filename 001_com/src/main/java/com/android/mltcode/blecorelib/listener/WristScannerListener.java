/*
 * Callback contract for device scanning: it reports scan state changes, each discovered device,
 * and failures described by an error string.
 */
package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.scanner.ExtendedBluetoothDevice;

public interface WristScannerListener {
    public enum ScannerStatus {
        NONE,
        SCANNING,
        SCANS_COMPLETION
    }

    void onScannerStatus(ScannerStatus status);

    void onScanSuccess(ExtendedBluetoothDevice device);

    void onScanFailure(String error);
}
