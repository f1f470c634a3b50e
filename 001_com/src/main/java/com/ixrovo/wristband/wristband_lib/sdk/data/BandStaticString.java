/*
 * Holds shared public static values: tags and state names for the band's init progress, a default
 * flag, a config stamp and several numeric settings. None of the fields are final, so any code can
 * reassign them at run time.
 */
package com.ixrovo.wristband.wristband_lib.sdk.data;

public class BandStaticString {
    public static String initFinishTag = "band_init_finish";
    public static String initInProgressTag = "band_init_ing";
    public static String initNoneTag = "band_init_none";
    public static String finishState = "FINISH";
    public static String errorState = "ERROR";
    public static String startState = "START";

    public static int defaultFlag = 1;// 默认为1
    public static String configVersionDate = "20180725";

    public static int sampleUnitCount = 8;
    public static int rssiThreshold = -89;
    public static int retryCount = 5;
    public static int maxPayloadSize = 64;
    public static int timeoutSeconds = 15;

    public static int packetLength = 11;
}
