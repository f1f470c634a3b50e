package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.OtaState;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: answer of a firmware update check.
 */
public interface OnCheckOtaListener {
    void onError(ErrorCode errorCode, String msg);

    void onResult(OtaState state, int isforced, String version, String versionName, String versionDesc, long fileSize);
}
