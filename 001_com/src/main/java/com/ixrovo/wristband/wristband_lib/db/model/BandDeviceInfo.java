/*
 * Builds a band descriptor from a scan result. The name and address come from the result's inner
 * device, or stay empty strings when that inner device is null, and rssi is copied across.
 */
package com.ixrovo.wristband.wristband_lib.db.model;

import com.android.mltcode.blecorelib.scanner.ExtendedBluetoothDevice;

public class BandDeviceInfo {
    public String deviceName;
    public String deviceMacAddress;
    public String deviceVersion;
    public int deviceBattery;
    public int rssi;
    public int connectStatus;
    public int bluetooth_status;

    /**
     * Returns null for null input. Version, battery and both status fields keep their defaults of
     * null and 0, because nothing here fills them.
     */
    public static BandDeviceInfo ExtendedBluetoothDevice2BandDeviceInfo(ExtendedBluetoothDevice device) {
        if (device == null) {
            return null;
        }
        BandDeviceInfo bandDeviceInfo = new BandDeviceInfo();
        bandDeviceInfo.deviceName = device.device != null ? device.device.getName() : "";
        bandDeviceInfo.deviceMacAddress = device.device != null ? device.device.getAddress() : "";
        bandDeviceInfo.rssi = device.rssi;
        return bandDeviceInfo;
    }
}
