package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band data sync result listener
 */
public interface IBandSyncDataListener {
    /**
     * getSyncType names the sync whose result the listener wants.
     */
    void onSyncResult(boolean success, int errorCode);
    int getSyncType();
}
