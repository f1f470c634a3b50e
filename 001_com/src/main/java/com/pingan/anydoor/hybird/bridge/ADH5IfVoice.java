/*
 * Forwards H5 calls about recording, parameter data and opening plugins to native code.
 * showKeyAndRecord and a recording start post a WebViewBusEvent carrying the page callback and its
 * WebView onto the EventBus, and subscribers do the native work and reply. Stopping a recording
 * and looking up parameters go through HybridModuleHelper with callbacks that answer the page with
 * 1001 for success or 1002 for failure.
 */
package com.pingan.anydoor.hybird.bridge;

import com.pingan.anydoor.hybird.utils.HybridModuleHelper;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.WebViewBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hybrid.HFHybridEvent;
import com.pingan.anydoor.library.hybrid.HFJsCallbackParam;
import com.pingan.anydoor.route.IModuleCallback;
import com.pingan.anydoor.sdk.module.plugin.ADOpenPluginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ADH5IfVoice {
    private static final String TAG = "ADH5IfVoice";

    public static void showKeyAndRecord(final HFJsCallbackParam param, String jsonString) {
        try {
            Logger.i("ADH5IfVoicehxqvoice", "h5 call showKeyAndRecord");
            //获取js回调对象，保存到event对象中
            WebViewBusEvent event = new WebViewBusEvent(53, param);
            // Event code 53 plus the callback and WebView let a subscriber answer the same page; a
            // null param throws inside the try and is only logged, so the page gets no reply.
            event.setmWebview(param.getmWebview());
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

    }

    public static void getParamsData(final HFJsCallbackParam param, String jsonString) {
        if (param == null) {
            return;
        }
        // The answer arrives asynchronously; when currentParam is null the page gets no callback
        // at all, and the boolean result is not consulted.
        HybridModuleHelper.requestParamsData("", null, new IModuleCallback() {
            @Override
            public void callback(boolean b, String currentParam) {
                if (currentParam != null) {
                    Logger.i("ADH5IfVoicehxqvoice", "h5 call getparamsData currentParam:" + currentParam);
                    ADH5IfManager.postEventObject(param, 1001, currentParam);
                }
            }
        });
    }

    public static void openNewPlugin(final HFJsCallbackParam param, String jsonStr) {
        try {
            Logger.i(TAG, "h5 call openPlugin jsonStr:" + jsonStr);
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString throws when any of the three keys is missing, which lands in the catch and
            // answers with errorCode 1002; a plugin that fails to open answers with errorCode 1001
            // instead.
            String ownerPluginId = jsonObj.getString("ownerPluginId");
            String paramId = jsonObj.getString("paramId");
            String pluginUrl = jsonObj.getString("url");
            // The paramId is stored before the plugin opens, so it stays set even when openPlugin
            // returns false.
            HybridModuleHelper.setParamId(paramId, null, null);
            if (ADOpenPluginManager.getInstance().openPlugin(ownerPluginId, pluginUrl)) {
                ADH5IfManager.postEventJson(param, 1001, "success");
            } else {
                ADH5IfManager.postEventJson(param, 1002, "{\"" + "errorCode" + "\":\"1001\"}");
            }
        } catch (Exception e) {
            Logger.e("ADH5IfVoicehxqvoice", e.toString());
            ADH5IfManager.postEventJson(param, 1002, "{\"" + "errorCode" + "\":\"1002\"}");
        }
    }

    public static void record(final HFJsCallbackParam param, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String status = jsonObject.getString("status");
            if (status == null) {
                Logger.i("record", "status是null");
                return;
            }
            // Only "start" and "stop" are acted on; any other status returns without answering the
            // page.
            if ("start".equals(status)) {
                //获取js回调对象，保存到event对象中
                WebViewBusEvent event = new WebViewBusEvent(110, param);
                // Code 110 marks the recording-start request for the subscriber, which is then
                // responsible for replying to the page.
                event.setmWebview(param.getmWebview());
                EventBus.getDefault().post(event);
            } else if ("stop".equals(status)) {
                Logger.i("record", "关闭录音");
                HybridModuleHelper.stopRecord("", null, new IModuleCallback() {
                    @Override
                    public void callback(boolean b, String currentParam) {
                        // The stop result goes out as an HFHybridEvent: 1001 when stopping
                        // succeeded, 1002 otherwise, along with whatever data the helper returned.
                        if (b) {
                            HFHybridEvent event = new HFHybridEvent(param, 1001, currentParam);
                            EventBus.getDefault().post(event);
                        } else {
                            HFHybridEvent event = new HFHybridEvent(param, 1002, currentParam);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, and the page receives no reply in that case.
            Logger.e("record", "json解析异常" + e.toString());
        }
    }
}
