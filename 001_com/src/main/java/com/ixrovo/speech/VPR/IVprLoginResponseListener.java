/*
 * Callback that DoLogin callers receive with a pass flag, the server ticket and an error code.
 */
package com.ixrovo.speech.VPR;

/**
 * vpr 登陆的回调接口
 */

public interface IVprLoginResponseListener {
  void OnVprLoginResponse(boolean bPassed, String sFname, int iErrCode);
}
