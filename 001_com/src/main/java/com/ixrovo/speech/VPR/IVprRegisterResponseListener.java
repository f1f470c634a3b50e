/*
 * Callback for register and reset replies: final and single success, a remainOps count, an error
 * code and display text.
 */
package com.ixrovo.speech.VPR;

public interface IVprRegisterResponseListener {
    void OnVprRegisterResponse(boolean finalSuccess, boolean sinSuccess, int remainOps, int errCode, String display);
}
