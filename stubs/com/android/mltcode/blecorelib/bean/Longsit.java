package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: sedentary reminder settings.
 */
public class Longsit {
    private SwithMode mode;
    private byte startHour;
    private byte startMin;
    private byte endHour;
    private byte endMin;
    private byte[] repeat;
    private int duration;

    public SwithMode getMode() {
        return mode;
    }

    public Longsit setMode(SwithMode mode) {
        this.mode = mode;
        return this;
    }

    public byte getStartHour() {
        return startHour;
    }

    public Longsit setStartHour(byte startHour) {
        this.startHour = startHour;
        return this;
    }

    public byte getStartMin() {
        return startMin;
    }

    public Longsit setStartMin(byte startMin) {
        this.startMin = startMin;
        return this;
    }

    public byte getEndHour() {
        return endHour;
    }

    public Longsit setEndHour(byte endHour) {
        this.endHour = endHour;
        return this;
    }

    public byte getEndMin() {
        return endMin;
    }

    public Longsit setEndMin(byte endMin) {
        this.endMin = endMin;
        return this;
    }

    public byte[] getRepeat() {
        return repeat;
    }

    public Longsit setRepeat(byte[] repeat) {
        this.repeat = repeat;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public Longsit setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
