package com.android.mltcode.blecorelib.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one raw sleep state change: day "yyyy-MM-dd", minute of the day, state byte.
 */
public class SleepRealData {
    private String date;
    private short timestamps;
    private byte state;

    public SleepRealData(String date, short timestamps, byte state) {
        this.date = date;
        this.timestamps = timestamps;
        this.state = state;
    }

    public short getTimestamps() {
        return timestamps;
    }

    public byte getState() {
        return state;
    }

    /**
     * Local time of the change in milliseconds; -1 when the day cannot be read.
     */
    public long getTimeMillis() {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() + timestamps * 60000L;
        } catch (ParseException e) {
            return -1;
        }
    }
}
