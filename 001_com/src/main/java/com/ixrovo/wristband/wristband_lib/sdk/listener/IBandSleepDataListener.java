package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band get sleep data progress listener
 */

public interface IBandSleepDataListener {
    /**
     * Progress and completion of a sleep data fetch arrive separately.
     */
    void onSleepDataProgress(int progress);
    void onSleepDataComplete();
}
