package com.android.mltcode.blecorelib.scanner;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: decides which scanned devices are reported.
 */
public interface BluetoothDeviceFilter {
    boolean accept(ExtendedBluetoothDevice device);
}
