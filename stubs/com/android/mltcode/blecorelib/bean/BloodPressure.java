package com.android.mltcode.blecorelib.bean;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one blood pressure reading.
 */
public class BloodPressure {
    private String date;
    private short timestamps;
    private int high;
    private int low;

    public String getDate() {
        return date;
    }

    public BloodPressure setDate(String date) {
        this.date = date;
        return this;
    }

    public short getTimestamps() {
        return timestamps;
    }

    public BloodPressure setTimestamps(short timestamps) {
        this.timestamps = timestamps;
        return this;
    }

    public int getHigh() {
        return high;
    }

    public BloodPressure setHigh(int high) {
        this.high = high;
        return this;
    }

    public int getLow() {
        return low;
    }

    public BloodPressure setLow(int low) {
        this.low = low;
        return this;
    }
}
