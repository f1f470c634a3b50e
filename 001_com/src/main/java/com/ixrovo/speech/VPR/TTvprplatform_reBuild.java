/*
 * Asks the server to rebuild for a phone number and business type, then reports success together
 * with the server's error code. DoWork packs a vprRebuildReq with type 1 into one JSON parameter
 * under the literal method name vprplatform.reBuild and sends it asynchronously. onComplete
 * converts the reply for the listener held on the new instance.
 */
package com.ixrovo.speech.VPR;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.framework.Library.Json.BLGsonUtil;

import org.json.JSONObject;

/**
 * 重建声纹接口
 */

public class TTvprplatform_reBuild implements JkCallback<JSONObject> {
  private IVprReBuildResponseListener m_cbResult = null;

  /**
   *
   * @param phoneNum 电话号码
   * @param bizType 重建声纹类型: 1短信通过 2customer 3其他
   */
  public static void DoWork(String phoneNum, int bizType, IVprReBuildResponseListener cb) {
    // The type field is fixed at 1, and bizType is passed through without any range check.
    String strVprData = BLGsonUtil.covert2JsonString(new vprRebuildReq(1, bizType, phoneNum));

    JkRequest.Builder builder = new JkRequest.Builder();
    builder.setApiName("vprplatform.reBuild");
    builder.addParam("vprRebuildReq", strVprData);

    TTvprplatform_reBuild task = new TTvprplatform_reBuild();
    task.m_cbResult = cb;
    ASyncApiRequest.sendRequest(builder.build(), task);
  }

  @Override public boolean onRawResponse(JkResponse jkResponse) {
    return false;
  }

  /**
   * vpr重建请求
   */
  private static class vprRebuildReq {
    public int type = 0;           // 类型 1:vpr重建请求
    public int bizType = 0;        // 重建声纹类型: 1短信通过 2customer 3其他
    public String phoneNum = "";   //手机号

    private vprRebuildReq() {}

    public vprRebuildReq(int type, int bizType, String phoneNum) {
      this.type = type;
      this.bizType = bizType;
      this.phoneNum = phoneNum;
    }
  }

  /**
   * vpr 重建返回 model
   */
  private static class Api_VPRPLATFORM_VprRebuildResp {
    public boolean success;  //结果 true 成功, false失败
    public int errorCode; //系统错误码
    public String errMsg; //系统错误信息
    public String cid; //客户端生成的任务id
    public int bizType; //需要重建声纹的类型: 1短信通过 2customer
  }

  @Override
  public void onComplete(int iNetWorkErrCode, JSONObject jsonObject) {
    // Without a listener the reply is ignored.
    if(m_cbResult == null) {
      return;
    }

    if(iNetWorkErrCode == 0 && jsonObject != null) {
      Api_VPRPLATFORM_VprRebuildResp resp = BLGsonUtil.convert2JsonObject(jsonObject, Api_VPRPLATFORM_VprRebuildResp.class);
      if(resp == null) {
        // A body that cannot be converted reports false with the local code -100.
        m_cbResult.OnVprReBuildResponse(false, -100);
        return;
      }

      // The server's success flag and errorCode are passed on as they are, so a server-side
      // failure keeps the server's own code.
      m_cbResult.OnVprReBuildResponse(resp.success, resp.errorCode);
      return;
    }

    // A network failure or a null body reports false with the network error code.
    m_cbResult.OnVprReBuildResponse(false, iNetWorkErrCode);
  }
}
