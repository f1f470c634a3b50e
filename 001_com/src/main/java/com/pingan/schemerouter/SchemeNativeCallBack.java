/*
 * Native receiver of scheme results; dispatchCallBack passes the full scheme URL as callBackId.
 */
package com.pingan.schemerouter;

import org.json.JSONObject;

public interface SchemeNativeCallBack {

  /**
   * 支持本地同步回调
   */
  void pajkCallBackMessage(String callBackId, JSONObject result, int status);

}
