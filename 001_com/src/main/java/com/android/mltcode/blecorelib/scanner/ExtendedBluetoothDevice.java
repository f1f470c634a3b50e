/*
 * Bundles a scanned BluetoothDevice with its signal strength, raw scan record and bonded flag, and
 * forwards connect and disconnect to the IBleDevice it was given, returning false when there is
 * none. Equality is by device address, so two scan hits of one device compare equal.
 */
package com.android.mltcode.blecorelib.scanner;

import android.bluetooth.BluetoothDevice;

import com.android.mltcode.blecorelib.manager.IBleDevice;

public class ExtendedBluetoothDevice {
    public BluetoothDevice device;
    /**
     * Holds what the scan callback supplied: a ScanRecord from API 21 on, or the raw byte array
     * below it.
     */
    public Object scanRecord;
    public int rssi;
    public boolean isBonded;
    private IBleDevice controller;

    public ExtendedBluetoothDevice(BluetoothDevice wrappedDevice, int wrappedRssi,
                                   IBleDevice controller, Object scanRecord, boolean isBonded) {
        this.device = wrappedDevice;
        this.scanRecord = scanRecord;
        this.rssi = wrappedRssi;
        this.isBonded = isBonded;
        this.controller = controller;
    }

    public boolean connect(){
        if (this.controller!=null){
            this.controller.connect(this.device);
            return true;
        }
        return false;
    }

    public boolean disconnect(){
        if (this.controller!=null){
            this.controller.disconnect();
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ExtendedBluetoothDevice) {
            ExtendedBluetoothDevice ad = (ExtendedBluetoothDevice) o;
            return device.getAddress().equals(ad.device.getAddress());
        }
        return super.equals(o);
    }

    /**
     * Its equals matches an ExtendedBluetoothDevice whose address equals the address field, so it
     * can be passed to List.indexOf or contains to find a device by address alone.
     */
    public static class AddressComparator {
        public String address;

        public AddressComparator() {
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ExtendedBluetoothDevice) {
                ExtendedBluetoothDevice ad = (ExtendedBluetoothDevice) o;
                return address.equals(ad.device.getAddress());
            }
            return super.equals(o);
        }
    }
}
