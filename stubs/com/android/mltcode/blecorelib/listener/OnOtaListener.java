package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.OtaType;
import com.android.mltcode.blecorelib.mode.ResultMode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: progress of a firmware update.
 */
public interface OnOtaListener {
    void start(OtaType type);

    void onProgress(OtaType type, float progress);

    void finish(OtaType type);

    void fail(OtaType type, ErrorCode code, String error);

    default void cancelDownload(OtaType type, ResultMode result) {
    }
}
