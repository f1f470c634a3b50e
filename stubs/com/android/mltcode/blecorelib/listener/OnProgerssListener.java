package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.mode.ErrorCode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: progress of a download or an upload to the band.
 */
public interface OnProgerssListener {
    void start();

    void onProgress(float progress);

    void finish();

    void fail(ErrorCode code, String error);

    void cancel();
}
