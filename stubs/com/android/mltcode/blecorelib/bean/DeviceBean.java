package com.android.mltcode.blecorelib.bean;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the connected band.
 */
public class DeviceBean {
    private String name;
    private String address;
    private String version;
    private int battery;

    public String getName() {
        return name;
    }

    public DeviceBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public DeviceBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public DeviceBean setVersion(String version) {
        this.version = version;
        return this;
    }

    public int getBattery() {
        return battery;
    }

    public DeviceBean setBattery(int battery) {
        this.battery = battery;
        return this;
    }
}
