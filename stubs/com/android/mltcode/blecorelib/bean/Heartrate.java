package com.android.mltcode.blecorelib.bean;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one heart rate reading.
 */
public class Heartrate {
    private String date;
    private short timestamps;
    private int heartrate;

    public String getDate() {
        return date;
    }

    public Heartrate setDate(String date) {
        this.date = date;
        return this;
    }

    public short getTimestamps() {
        return timestamps;
    }

    public Heartrate setTimestamps(short timestamps) {
        this.timestamps = timestamps;
        return this;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public Heartrate setHeartrate(int heartrate) {
        this.heartrate = heartrate;
        return this;
    }

    /**
     * The time of day as "HH:mm"; timestamps is the minute of the day.
     */
    public String getTimes() {
        return String.format("%02d:%02d", timestamps / 60, timestamps % 60);
    }
}
