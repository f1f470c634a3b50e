/*
 * Callback that delivers a single boolean result for an unbind request.
 */
package com.ixrovo.speech.VPR;

public interface IVprUnBindResponseListener {
    void OnVprUnBindResponse(boolean bResult);
}
