package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SportsMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one sport record of a day.
 */
public class Sports {
    private short timestamps;
    private SportsMode mode;
    private short sportsTime;
    private int step;
    private int distance;
    private int calorie;

    public short getTimestamps() {
        return timestamps;
    }

    public Sports setTimestamps(short timestamps) {
        this.timestamps = timestamps;
        return this;
    }

    public SportsMode getMode() {
        return mode;
    }

    public Sports setMode(SportsMode mode) {
        this.mode = mode;
        return this;
    }

    public short getSportsTime() {
        return sportsTime;
    }

    public Sports setSportsTime(short sportsTime) {
        this.sportsTime = sportsTime;
        return this;
    }

    public int getStep() {
        return step;
    }

    public Sports setStep(int step) {
        this.step = step;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public Sports setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getCalorie() {
        return calorie;
    }

    public Sports setCalorie(int calorie) {
        this.calorie = calorie;
        return this;
    }

    /**
     * The time of day as "HH:mm"; timestamps is the minute of the day.
     */
    public String getTimes() {
        return String.format("%02d:%02d", timestamps / 60, timestamps % 60);
    }
}
