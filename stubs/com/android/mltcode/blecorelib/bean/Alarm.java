package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SwithMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: one alarm of the band.
 */
public class Alarm {
    private int type;
    private int hour;
    private int munite;
    private SwithMode opened;
    private byte[] repeat;
    private String content;
    private byte vibrationTime;

    public int getType() {
        return type;
    }

    public Alarm setType(int type) {
        this.type = type;
        return this;
    }

    public int getHour() {
        return hour;
    }

    public Alarm setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public int getMunite() {
        return munite;
    }

    public Alarm setMunite(int munite) {
        this.munite = munite;
        return this;
    }

    public SwithMode getOpened() {
        return opened;
    }

    public Alarm setOpened(SwithMode opened) {
        this.opened = opened;
        return this;
    }

    public byte[] getRepeat() {
        return repeat;
    }

    public Alarm setRepeat(byte[] repeat) {
        this.repeat = repeat;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Alarm setContent(String content) {
        this.content = content;
        return this;
    }

    public byte getVibrationTime() {
        return vibrationTime;
    }

    public Alarm setVibrationTime(byte vibrationTime) {
        this.vibrationTime = vibrationTime;
        return this;
    }
}
