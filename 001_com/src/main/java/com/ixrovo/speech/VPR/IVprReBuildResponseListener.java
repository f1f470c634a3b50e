/*
 * Callback that TTvprplatform_reBuild invokes with a success flag and a server or network error
 * code.
 */
package com.ixrovo.speech.VPR;

public interface IVprReBuildResponseListener {
    void OnVprReBuildResponse(boolean bPassed, int iErrCode);
}
