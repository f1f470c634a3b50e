package com.ixrovo.wristband.wristband_lib.sdk.listener;

/**
 * Band check OTA version listener
 */
public interface ICheckOtaListener {
    /**
     * version is the band OTA version string found by the check.
     */
    void onOtaVersionChecked(String version);
}
