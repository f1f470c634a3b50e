package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: do-not-disturb period.
 */
public class NotRemind {
    private SwithMode opened;
    private byte startHour;
    private byte startMin;
    private byte endHour;
    private byte endMin;

    public SwithMode getOpened() {
        return opened;
    }

    public NotRemind setOpened(SwithMode opened) {
        this.opened = opened;
        return this;
    }

    public byte getStartHour() {
        return startHour;
    }

    public NotRemind setStartHour(byte startHour) {
        this.startHour = startHour;
        return this;
    }

    public byte getStartMin() {
        return startMin;
    }

    public NotRemind setStartMin(byte startMin) {
        this.startMin = startMin;
        return this;
    }

    public byte getEndHour() {
        return endHour;
    }

    public NotRemind setEndHour(byte endHour) {
        this.endHour = endHour;
        return this;
    }

    public byte getEndMin() {
        return endMin;
    }

    public NotRemind setEndMin(byte endMin) {
        this.endMin = endMin;
        return this;
    }
}
