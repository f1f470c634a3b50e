package com.ixrovo.speech.AltemexSpeech.ASR;

/**
 * Result of the ASR recording check; errCode is the request's error code, 0 when a reply came.
 */
public interface IAsrVerifyListener {
    void OnAsrVerifyResponse(boolean finalSuccess, boolean sinSuccess, int remainOps, int errCode);
}
