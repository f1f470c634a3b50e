package com.android.mltcode.blecorelib.manager;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: handle to cancel a running update.
 */
public interface IUpdateManager {
    void cancelDownloadOta();
}
