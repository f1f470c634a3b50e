package com.ixrovo.speech.AltemexSpeech;

/**
 * Settings of the speech engine, set through YzsUtil/YzsTTsCommon.SetAltemexEnvCfg: the appkey and
 * secret of the speech service, its ASR and TTS server addresses (empty: the engine's own), whether
 * ASR also runs NLU, the recognition domains and the sample rates.
 */
public class AltemexConfig {
    public static String appKey = "";
    public static String secret = "";

    public static String ASR_SERVER_ADDR = "";
    public static String TTS_SERVER_ADDR = "";

    public static boolean OPEN_NLU = false;

    /** Recognition domains; arrayDomain[4] is the app's default. */
    public static final String[] arrayDomain = {"general", "poi", "song", "movie", "medical"};

    /** Sample rates in Hz; arraySample[0] is used for recording. */
    public static final int[] arraySample = {16000, 8000};
}
