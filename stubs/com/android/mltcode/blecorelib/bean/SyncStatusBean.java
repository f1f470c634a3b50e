package com.android.mltcode.blecorelib.bean;

import com.android.mltcode.blecorelib.mode.SyncStatusMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: sync state reported by the band.
 */
public class SyncStatusBean {
    private SyncStatusMode statusMode;
    private byte dataType;

    public SyncStatusMode getStatusMode() {
        return statusMode;
    }

    public SyncStatusBean setStatusMode(SyncStatusMode statusMode) {
        this.statusMode = statusMode;
        return this;
    }

    public byte getDataType() {
        return dataType;
    }

    public SyncStatusBean setDataType(byte dataType) {
        this.dataType = dataType;
        return this;
    }
}
