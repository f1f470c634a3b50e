package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SleepMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one sleep phase.
 */
public class Sleep {
    private String date;
    private SleepMode mode;
    private short startTimestamps;
    private short endTimestamps;
    private long startTime;
    private long endTime;

    public String getDate() {
        return date;
    }

    public Sleep setDate(String date) {
        this.date = date;
        return this;
    }

    public SleepMode getMode() {
        return mode;
    }

    public Sleep setMode(SleepMode mode) {
        this.mode = mode;
        return this;
    }

    public short getStartTimestamps() {
        return startTimestamps;
    }

    public Sleep setStartTimestamps(short startTimestamps) {
        this.startTimestamps = startTimestamps;
        return this;
    }

    public short getEndTimestamps() {
        return endTimestamps;
    }

    public Sleep setEndTimestamps(short endTimestamps) {
        this.endTimestamps = endTimestamps;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public Sleep setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public Sleep setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }
}
