package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band get sleep data progress listener
 */

public interface IBandSleepDataListener {
    /**
     * One call per sync: success, or failure with its error code.
     */
    void onSyncSuccess();
    void onSyncFail(int errorCode);
}
