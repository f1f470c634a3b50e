/*
 * Callback that TTpapaver_saveVoiceLoginStatus invokes with the server's boolean and an error
 * code.
 */
package com.ixrovo.speech.VPR;

public interface IVprSaveVoiceLoginStatusListener {
    void OnResponse(boolean bPassed, int iErrCode);
}
