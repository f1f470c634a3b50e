package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band check OTA version listener
 */
public interface ICheckOtaListener {
    /**
     * result is the check's BandCheckOTAInfo as a JSON string, or null when there is none.
     */
    void onCheckOtaResult(String result);
}
