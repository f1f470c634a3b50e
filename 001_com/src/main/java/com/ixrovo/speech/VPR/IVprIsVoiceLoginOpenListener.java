/*
 * Callback that TTpapaver_isVoiceLoginOpen invokes with the open flag and an error code.
 */
package com.ixrovo.speech.VPR;

public interface IVprIsVoiceLoginOpenListener {
    void OnResponse(boolean bOpen, int iErrCode);
}
