package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/** Stand-in for FastBle's scan callback (the FastBle library is not served). */
public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public void onScanning(BleDevice bleDevice) {
    }

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
