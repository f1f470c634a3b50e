/*
 * Sends a scheme's result back to its caller, chosen by the runtime type of the callback object. A
 * WebView gets a javascript: URL built from the callback id found in the scheme URL.
 * SchemeNativeCallBack and SchemeExecutor objects get the raw URL, result and status directly.
 */
package com.pingan.schemerouter;

import android.text.TextUtils;
import android.webkit.WebView;

import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;

import org.json.JSONObject;

public class ProcessSchemeCallBack {
  public static void dispatchCallBack(Object ob, String callBackUrl, JSONObject result, int status) {
    // The checks run in this order, so an object that is both a WebView and a native callback is
    // treated as a WebView; any other type is only logged.
    if (ob instanceof WebView) {
      loadCallBack((WebView) ob, callBackUrl, result, status);
    } else if (ob instanceof SchemeNativeCallBack) {
      ((SchemeNativeCallBack) ob).pajkCallBackMessage(callBackUrl, result, status);
    } else if (ob instanceof SchemeExecutor) {
      ((SchemeExecutor) ob).pajkCallBackMessage(callBackUrl, result, status);
    } else {
      Logger.d("schemeCallBack called failed by ob ");
    }
  }

  /**
   * Sends a scheme's answer to the caller that sent it; callBackUrl is the scheme URL (SchemeData.extra).
   */
  public static void sendCallBack(Object ob, String callBackUrl, JSONObject result, int status) {
    dispatchCallBack(ob, callBackUrl, result, status);
  }

  /**
   * 回调H5
   */
  private static void loadCallBack(WebView wb, String callBackUrl,
                                   JSONObject result, int status) {
    if (wb == null) {
      Logger.i("jayson", "pajkSynCallBack is failed by wb is null");
      return;
    } else if (TextUtils.isEmpty(callBackUrl)) {
      Logger.i("jayson", "pajkSynCallBack is failed by url is null");
      return;
    }
    String callbackId = extractCallBackId(callBackUrl);
    // Without a callback id, the status is dropped and only the result goes to jsOnMessage; a null
    // result is joined in as the text null.
    if(TextUtils.isEmpty(callbackId)){
      String loadUrl = "javascript:jsOnMessage(" + result + ")"+";";
      wb.loadUrl(loadUrl);
    }else{
      String loadUrl = "javascript:" + "pajkCallBackMessage" + "(" + toScriptArgument(callbackId) + "," + result + "," + status + ")" + ";";
      wb.loadUrl(loadUrl);
    }
  }

  /**
   * 将 call back Id 转为脚本参数：纯数字原样传入，其余作为字符串字面量传入
   */
  private static String toScriptArgument(String value) {
    if (value.matches("[0-9]+")) {
      return value;
    }
    return JSONObject.quote(value).replace("%", "\\u0025");
  }

  /**
   * 提取出call back Id
   * @return call back Id  otherwise ""
   */
  private static String extractCallBackId(String urlString) {

    if (TextUtils.isEmpty(urlString))
      return "";

    String key = "&callBackId";

    int index = urlString.indexOf(key);
    String callBackId = "";
    if (index != -1) {
      // The +1 skips the '='. In a?x=1&callBackId=42&y=2 the key starts at 5, start is 5+1+11=17
      // and end is 19, which gives 42. Only the first, case-sensitive match is used, and a URL
      // ending in &callBackId returns "".
      index = index + 1;
      int start = index + key.length();
      if (start > urlString.length() || start < 0)
        return "";
      // The value runs up to the next parameter, or to the end of the URL.
      int end = urlString.indexOf('&', start);
      if (end == -1)
        end = urlString.length();
      callBackId = urlString.substring(start, end);
    }
    return callBackId;
  }
}
