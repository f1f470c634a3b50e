package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band get band sports data progress listener
 */

public interface IBandSportsDataListener {
    /**
     * One call per sync: success, or failure with its error code.
     */
    void onSyncSuccess();
    void onSyncFail(int errorCode);
}
