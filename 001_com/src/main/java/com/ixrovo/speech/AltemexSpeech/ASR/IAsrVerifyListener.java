package com.ixrovo.speech.AltemexSpeech.ASR;

/**
 * Result of the ASR recording check; the shown caller always passes errCode 0.
 */
public interface IAsrVerifyListener {
    void OnAsrVerifyResponse(boolean finalSuccess, boolean sinSuccess, int remainOps, int errCode);
}
