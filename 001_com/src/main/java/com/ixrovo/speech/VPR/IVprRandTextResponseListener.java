/*
 * Callback that delivers a pass flag, a random text string and an error code.
 */
package com.ixrovo.speech.VPR;

public interface IVprRandTextResponseListener {
    void OnVprRandTextResponse(boolean bPassed, String sRandText, int iErrCode);
}
