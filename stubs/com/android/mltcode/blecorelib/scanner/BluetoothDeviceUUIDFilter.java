package com.android.mltcode.blecorelib.scanner;

import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import com.android.mltcode.blecorelib.encode.CmdManager;

import java.util.List;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: lets through only devices that advertise the band's service UUID.
 */
public class BluetoothDeviceUUIDFilter implements BluetoothDeviceFilter {

    @Override
    public boolean accept(ExtendedBluetoothDevice device) {
        if (device == null || !(device.scanRecord instanceof ScanRecord)) {
            return false;
        }
        List<ParcelUuid> uuids = ((ScanRecord) device.scanRecord).getServiceUuids();
        return uuids != null && uuids.contains(new ParcelUuid(CmdManager.serviceUuid));
    }
}
