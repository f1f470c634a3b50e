/*
 * Logs the user in with a mobile number and a ticket, then stores the returned session in
 * MobileApiConfig. DoWork keeps the phone number on a new instance and sends the request
 * asynchronously. onComplete converts the reply and copies expire, token, uid and webToken into an
 * Api_USER_LoginResp. It then saves that under the YaoGui user source and records the phone
 * number, and only after that does it report success to the listener.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

/**
 * 通过手机号和ticket登陆的接口
 */

public class TTpapaver_loginByMobileTicket implements JkCallback<JSONObject> {
  private ILoginByMobileTicketResponseListener m_cbResp = null;
  /**
   * Kept from DoWork so that onComplete can store it once the login succeeds.
   */
  private String m_strPhoneNum = "";

  public static void DoWork(String phoneNum, String strTicket, ILoginByMobileTicketResponseListener cb) {
    JkRequest.Builder builder = new JkRequest.Builder();
    builder.setApiName(GateWayMethod.VOICE_LOGIN_BY_MOBILE_TICKET);
    builder.addParam("mobile", phoneNum);
    builder.addParam("ticket", strTicket);

    TTpapaver_loginByMobileTicket task = new TTpapaver_loginByMobileTicket();
    task.m_cbResp = cb;
    task.m_strPhoneNum = phoneNum;
    ASyncApiRequest.sendRequest(builder.build(), task);
  }

  @Override public boolean onRawResponse(JkResponse jkResponse) {
    return false;
  }

  @Override
  public void onComplete(int iNetWorkErrCode, JSONObject jsonObject) {
    if(m_cbResp == null)
      return;

    // A network failure or a null body reports false with the network code, and nothing is saved.
    if(iNetWorkErrCode != 0 || jsonObject == null) {
      m_cbResp.OnResponse(false,iNetWorkErrCode);
      return;
    }

    Api_PAPAVER_LoginCommonResp model = BLGsonUtil.convert2JsonObject(jsonObject,
        Api_PAPAVER_LoginCommonResp.class);
    if(model == null) {
      // At this point iNetWorkErrCode must be 0, so a conversion failure reports false with code
      // 0.
      m_cbResp.OnResponse(false,iNetWorkErrCode);
      return;
    }

    //run to here
    //now, user has login in.
    Api_USER_LoginResp model2 = new Api_USER_LoginResp();
    model2.expire = model.expire;
    model2.token = model.token;
    model2.uid = model.uid;
    model2.webToken = model.webToken;

    // Saving happens before the success callback, so a listener that reads MobileApiConfig already
    // sees the new login and phone number.
    MobileApiConfig.GetInstant().saveLoginModel(model2, ConfigReader.USER_SOURCE.YaoGui.ordinal());
    MobileApiConfig.GetInstant().setMobilePhone(m_strPhoneNum);
    model2.m_iCode = iNetWorkErrCode;

    m_cbResp.OnResponse(true,0);
  }

  /**
   * Shape of the server reply; only token, uid, webToken and expire are copied into the saved
   * login model.
   */
  private static class Api_PAPAVER_LoginCommonResp {
    public String token; // 用户token，用来验证用户身份
    public long uid; // 普通授权用户uid
    public String channelName; // 频道名称
    public String webToken; // 用户webToken，用来验证用户身份
    public int channelId; // 频道id
    public boolean newlyReg; // 是否是新注册用户
    public long expire; // 过期时间
  }
}
