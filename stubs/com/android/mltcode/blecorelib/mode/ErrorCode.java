package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: failure reasons of an update.
 */
public enum ErrorCode {
    NONE(0), TIME_OUT(1), FIREWARE_DIFFERENT_ERROR(3), FIREWARE_SEND_ERROR(4);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
