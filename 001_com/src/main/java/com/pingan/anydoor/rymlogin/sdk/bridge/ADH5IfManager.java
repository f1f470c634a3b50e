/*
 * Sends native results back to a hybrid web page. A result string is wrapped as a JavaScript call
 * argument, tagged with event type 1001 or 1002, and passed to the callback's web view through
 * onEventMainThread. When there is no web view, only an error is logged. postEvent chooses between
 * quoted-string and raw-object wrapping from a return-type name. initNativeFun registers H5Common
 * as the class whose methods the page may call.
 */
package com.pingan.anydoor.rymlogin.sdk.bridge;

import android.text.TextUtils;

import com.pingan.anydoor.rymlogin.library.hflog.YLog;
import com.pingan.anydoor.rymlogin.library.hybrid.HFHybridEvent;
import com.pingan.anydoor.rymlogin.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.rymlogin.library.hybrid.HFNativeFunManager;

public class ADH5IfManager {
    public static final String RETURN_TYPE_OBJECT = "Object";
    public static final String RETURN_TYPE_JSON = "Json";

    /**
     * 初始化注册H5接口方法
     */
    public static void initNativeFun() {
        HFNativeFunManager.initNativeFun(H5Common.class);
    }


    /**
     * TITLE : postEventJson(返回Json格式字符串)
     */
    public static void postEventJson(HFJsCallbackParam hfJsCallbackParam, int type, String jsonObject) {
        // A null callback or payload is dropped without any logging.
        if (null == hfJsCallbackParam || jsonObject == null) {
            return;
        }
        // Quoting makes the page receive a string literal, so success becomes ('success').
        jsonObject = "('" + jsonObject + "')";
        HFHybridEvent hybridEvent;
        // Only 1001 is passed through as is; any other type is sent as 1002.
        if (type == 1001) {
            YLog.i("PLUGIN_ID_ZED", "PLUGIN_postEventJson33=" + jsonObject);
            hybridEvent = new HFHybridEvent(hfJsCallbackParam, 1001, jsonObject);
        } else {
            hybridEvent = new HFHybridEvent(hfJsCallbackParam, 1002, jsonObject);
        }
        if (hfJsCallbackParam.getmWebview() != null) {
            hfJsCallbackParam.getmWebview().onEventMainThread(hybridEvent);
        } else {
            YLog.e("webview is null");
        }
    }

    /**
     * TITLE : postEventObject(返回Object对象)
     */
    public static void postEventObject(HFJsCallbackParam hfJsCallbackParam, int type, String jsonObject) {
        if (null == hfJsCallbackParam || jsonObject == null) {
            return;
        }
        // No quotes are added here, so a JSON payload such as {"a":1} arrives as the object
        // ({"a":1}).
        jsonObject = "(" + jsonObject + ")";
        HFHybridEvent hybridEvent;
        if (type == 1001) {
            hybridEvent = new HFHybridEvent(hfJsCallbackParam, 1001, jsonObject);
        } else {
            hybridEvent = new HFHybridEvent(hfJsCallbackParam, 1002, jsonObject);
        }
        if (hfJsCallbackParam.getmWebview() != null) {
            hfJsCallbackParam.getmWebview().onEventMainThread(hybridEvent);
        } else {
            YLog.e("webview is null");
        }
    }

    /*
    * TITLE : postEvent
    * @Description: 按返回类型分发结果，返回类型为空时默认使用Json格式
    * @param: [hfJsCallbackParam, type, obj, RETURN_TYPE]
    * @return: void
    */
    public static void postEvent(HFJsCallbackParam hfJsCallbackParam, int type, String obj, String RETURN_TYPE) {
        if (null == hfJsCallbackParam || obj == null) {
            return;
        }
        // An empty or null type falls back to Json, and a type that matches neither constant posts
        // nothing.
        if (TextUtils.isEmpty(RETURN_TYPE)) {
            RETURN_TYPE = RETURN_TYPE_JSON;
        }
        if (RETURN_TYPE_OBJECT.equals(RETURN_TYPE)) {
            postEventObject(hfJsCallbackParam, type, obj);
        } else if (RETURN_TYPE_JSON.equals(RETURN_TYPE)) {
            postEventJson(hfJsCallbackParam, type, obj);
        }
    }
}
