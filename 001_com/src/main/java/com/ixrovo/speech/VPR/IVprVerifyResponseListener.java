/*
 * Callback that DoVerify callers receive with the final success flag and an error code.
 */
package com.ixrovo.speech.VPR;

public interface IVprVerifyResponseListener {
    void OnVprVerifyResponse(boolean finalSuccess, int errCode);
}
