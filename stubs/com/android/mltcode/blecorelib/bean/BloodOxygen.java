package com.android.mltcode.blecorelib.bean;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one blood oxygen reading.
 */
public class BloodOxygen {
    private String date;
    private short timestamps;
    private int value;

    public String getDate() {
        return date;
    }

    public BloodOxygen setDate(String date) {
        this.date = date;
        return this;
    }

    public short getTimestamps() {
        return timestamps;
    }

    public BloodOxygen setTimestamps(short timestamps) {
        this.timestamps = timestamps;
        return this;
    }

    public int getValue() {
        return value;
    }

    public BloodOxygen setValue(int value) {
        this.value = value;
        return this;
    }
}
