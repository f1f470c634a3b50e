/*
 * Holds the native methods a hybrid page can invoke. Each one answers the page through
 * ADH5IfManager.postEventJson with a quoted "success" or "error". The three page-flow methods then
 * notify the web view's listener with a status code: 1 with the token JSON, or 2 or 3 with an
 * empty string. saveTalkingData instead forwards an analytics event to the configured login bean.
 */
package com.pingan.anydoor.rymlogin.sdk.bridge;

import android.text.TextUtils;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.rymlogin.sdk.common.Constants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Common {
    private static String TAG = "H5Common";

    /**
     * @Description 注册返回
     */
    public static void registSuccess(HFJsCallbackParam hfJsCallbackParam, String tokenJson) {
        YLog.i(TAG, "------------------->tokenJson:" + tokenJson);
        // The page gets its acknowledgement before the listener receives status 1 and the token.
        ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "success");
        hfJsCallbackParam.getmWebview().getHFWebViewListener().getWebviewStatus(1,
                tokenJson);
    }

    /**
     * @Description 保存TalkingData
     */
    public static void saveTalkingData(HFJsCallbackParam hfJsCallbackParam, String json) {
        YLog.i(TAG, "------------------->saveTalkingData:" + json + "/returnType");
        try {
            // The expected keys are event, label and map, and optString turns absent keys into
            // empty strings instead of throwing.
            JSONObject jsonObject = new JSONObject(json);
            String label = jsonObject.optString("label");
            String event = jsonObject.optString("event");
            String map = jsonObject.optString("map");
            HashMap<String, String> mapTD = new HashMap<>();
            // The map value is parsed again as an object, so it may arrive nested or as a JSON
            // string. Each value is copied as text, so {"k":1} gives k mapped to "1".
            if (!TextUtils.isEmpty(map)) {
                JSONObject mapJsonObject = new JSONObject(map);
                JSONArray arrayKey = mapJsonObject.names();
                if (arrayKey != null && arrayKey.length() > 0) {
                    int length = arrayKey.length();
                    for (int i = 0; i < length; i++) {
                        String key = arrayKey.optString(i);
                        mapTD.put(key, mapJsonObject.optString(key));
                    }
                }
            }
            // When no bean is configured, this goes to a fresh bean that is not stored.
            Constants.getYztLoginSdkBean().setTalkingData(event, label, mapTD);
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "success");
        } catch (JSONException e) {
            YLog.d(TAG, e.toString());
            ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "error");
        }
    }

    /**
     * @Description 密码重置成功返回
     */
    public static void forgetPwdSuccess(HFJsCallbackParam hfJsCallbackParam) {
        ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "success");
        hfJsCallbackParam.getmWebview().getHFWebViewListener().getWebviewStatus(2, "");
    }

    /**
     * @Description 关闭注册页
     */
    public static void closeWebView(HFJsCallbackParam hfJsCallbackParam) {
        ADH5IfManager.postEventJson(hfJsCallbackParam, 1001, "success");
        hfJsCallbackParam.getmWebview().getHFWebViewListener().getWebviewStatus(3, "");
    }
}
