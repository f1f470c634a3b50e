/*
 * Callback that receives a detection outcome with an error code and a message.
 */
package com.ixrovo.speech.VPR;

public interface ILivingDetectListener {
    void onDetectResult(boolean success, int errCode, String msg);
}
