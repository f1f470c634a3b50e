/*
 * Asks the gateway for the current voice login status and turns the numeric reply into a
 * VoiceLoginStatus for the caller. DoWork builds a request with no parameters and sends it
 * asynchronously, with a new instance that holds the listener as the callback. When the request
 * completes, onComplete converts the JSON and calls the listener once on each path, provided a
 * listener was set.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_NumberResp;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

/**
 * 声纹登陆状态查询
 */

public class TTpapaver_getVoiceLoginStatus implements JkCallback<JSONObject> {
  private IVprGetVoiceLoginStatusListener m_cbResp = null;

  public static void DoWork(IVprGetVoiceLoginStatusListener cb) {
    JkRequest.Builder builder = new JkRequest.Builder();
    builder.setApiName(GateWayMethod.VOICE_LOGIN_GET_STATUS);

    TTpapaver_getVoiceLoginStatus task = new TTpapaver_getVoiceLoginStatus();
    task.m_cbResp = cb;
    ASyncApiRequest.sendRequest(builder.build(), task);
  }

  @Override
  public void onComplete(int iNetWorkErrCode, JSONObject jsonObject) {
    // With no listener there is nowhere to report, so the reply is dropped.
    if(m_cbResp == null)
      return;

    // A network failure or an empty body reports UnKown together with the network error code.
    if(iNetWorkErrCode != 0 || jsonObject == null) {
      m_cbResp.OnResponse(VoiceLoginStatus.UnKown,iNetWorkErrCode);
      return;
    }

    Api_NumberResp model = BLGsonUtil.convert2JsonObject(jsonObject, Api_NumberResp.class);
    if(model == null) {
      // A body that fails to convert reports UnKown with code 0, so by its code alone it looks
      // like an unrecognised value.
      m_cbResp.OnResponse(VoiceLoginStatus.UnKown,0);
      return;
    }

    // Server values 0, 1 and 2 map to UnBind, BindUnOpen and BindOpened. For example, value 1
    // gives BindUnOpen with code 0, while 7 gives UnKown with code 0.
    switch (model.value) {
      case 0:
        m_cbResp.OnResponse(VoiceLoginStatus.UnBind,0);
        break;
      case 1:
        m_cbResp.OnResponse(VoiceLoginStatus.BindUnOpen,0);
        break;
      case 2:
        m_cbResp.OnResponse(VoiceLoginStatus.BindOpened,0);
        break;
      default:
        m_cbResp.OnResponse(VoiceLoginStatus.UnKown,0);
        break;
    }
  }

  @Override
  public boolean onRawResponse(JkResponse jkResponse) {
    return false;
  }
}
