package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band get band sports data progress listener
 */

public interface IBandSportsDataListener {
    /**
     * Progress and completion of a sports data fetch arrive separately.
     */
    void onSportsDataProgress(int progress);
    void onSportsDataComplete();
}
