package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band data sync result listener
 */
public interface IBandSyncDataListener {
    /**
     * getSyncProgress lets the listener supply its own sync progress value.
     */
    void onSyncResult(boolean success, int current_sport_index);
    int getSyncProgress();
}
