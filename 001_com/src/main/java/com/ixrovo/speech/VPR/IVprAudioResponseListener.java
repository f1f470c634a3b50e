/*
 * Callback pair: one gets a pass flag with audio text, the other printable info.
 */
package com.ixrovo.speech.VPR;

public interface IVprAudioResponseListener {
    void OnVprResponse(boolean bPassed, String audioText);
    void OnPrintVprResponse(String vprInfo);
}
