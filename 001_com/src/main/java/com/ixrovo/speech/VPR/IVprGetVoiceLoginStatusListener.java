/*
 * Callback that TTpapaver_getVoiceLoginStatus invokes with a VoiceLoginStatus and an error code.
 */
package com.ixrovo.speech.VPR;

/**
 * 声音登陆状态查询回调
 */

public interface IVprGetVoiceLoginStatusListener {
  void OnResponse( VoiceLoginStatus status, int iErrCode);
}
