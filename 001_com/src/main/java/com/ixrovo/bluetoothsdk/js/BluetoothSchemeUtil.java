/*
 * Routes Bluetooth URL commands from a JavaScript side to JSBluetoothClient and sends the results
 * back. getSchemeType maps a URL to a code from 0 to 18 by prefix match against
 * BluetoothSchemeName, and dispatchScheme switches on that code to call the matching client
 * method. postCallBack delivers a result on the main thread, either to a SchemeExecutor or as a
 * JavaScript call in a WebView. sendNativeMessage and sendMessageToJs instead serialise content
 * with Gson and broadcast it within the app's own package.
 */
package com.ixrovo.bluetoothsdk.js;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.ixrovo.wristband.wristband_lib.utils.Parser;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class BluetoothSchemeUtil {

    /**
     * Bound to the main looper when the class loads, so work posted from any thread runs on the UI
     * thread, which WebView.loadUrl requires.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int successCode = 1;//成功
    public static int failureCode = -1;//失败

    /**
     * 是否支持这个scheme
     *
     * @param schemeUrl 长连接的url
     * @return true:支持,false:不支持
     */
    public static boolean isBluetoothScheme(String schemeUrl) {
        // getSchemeType uses -1 as its only "unsupported" value.
        int result = getSchemeType(schemeUrl);
        return result != -1;
    }

    /**
     * 获取到长连接的类型
     * @param schemeUrl 长连接的url
     * @return 值为-1代表不是支持的长连接
     */
    public static int getSchemeType(String schemeUrl){
        if (TextUtils.isEmpty(schemeUrl)) {
            return -1;
        }
        // Checks run in a fixed order and the first match wins. Because matching is by prefix,
        // query parameters do not matter; for example, the prefix plus
        // "ble_get_devices?callBackId=3" gives 6.
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.openAdapter)) {
            return 0;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.closeAdapter)) {
            return 1;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.getAdapterState)) {
            return 2;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.onAdapterStateChange)) {
            return 3;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.startDeviceDiscovery)) {
            return 4;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.stopDeviceDiscovery)) {
            return 5;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.getDevices)) {
            return 6;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.onDeviceFound)) {
            return 7;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.getConnectedDevices)) {
            return 8;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.createConnection)) {
            return 9;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.closeConnection)) {
            return 10;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.getDeviceServices)) {
            return 11;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.getDeviceCharacteristics)) {
            return 12;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.readCharacteristicValue)) {
            return 13;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.writeCharacteristicValue)) {
            return 14;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.notifyCharacteristicValueChange)) {
            return 15;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.onConnectionStateChange)) {
            return 16;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.onCharacteristicValueChange)) {
            return 17;
        }
        if (matchesScheme(schemeUrl, BluetoothSchemeName.schemePrefix + BluetoothSchemeName.checkJsHeartbeat)) {
            return 18;
        }
        // Reached by any URL that lacks the shared prefix or names an unknown action.
        return -1;
    }

    public static void dispatchScheme(Context context, Object destinationObject, String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }

        // Logs the full URL at error level on every dispatch.
        Log.e("BluetoothSdk",schemeUrl);
        try {
            // A result of -1 matches no case, so nothing happens. Any exception from getInstance
            // or the client method is printed and swallowed, and the caller then gets no callback.
            switch (getSchemeType(schemeUrl)){
                case 0:
                    JSBluetoothClient.getInstance(context).openBluetoothAdapter(context, destinationObject, schemeUrl);
                    break;
                case 1:
                    JSBluetoothClient.getInstance(context).closeBluetoothAdapter(context, destinationObject, schemeUrl);
                    break;
                case 2:
                    JSBluetoothClient.getInstance(context).getBluetoothAdapterState(context, destinationObject, schemeUrl);
                    break;
                case 3:
                    JSBluetoothClient.getInstance(context).onBluetoothAdapterStateChange(context, destinationObject, schemeUrl);
                    break;
                case 4:
                    JSBluetoothClient.getInstance(context).startBluetoothDevicesDiscovery(context, destinationObject, schemeUrl);
                    break;
                case 5:
                    JSBluetoothClient.getInstance(context).stopBluetoothDevicesDiscovery(context, destinationObject, schemeUrl);
                    break;
                case 6:
                    JSBluetoothClient.getInstance(context).getBluetoothDevices(context, destinationObject, schemeUrl);
                    break;
                case 7:
                    JSBluetoothClient.getInstance(context).onBluetoothDeviceFound(context, destinationObject, schemeUrl);
                    break;
                case 8:
                    JSBluetoothClient.getInstance(context).getConnectedBluetoothDevices(context, destinationObject, schemeUrl);
                    break;
                case 9:
                    JSBluetoothClient.getInstance(context).createBLEConnection(context, destinationObject, schemeUrl);
                    break;
                case 10:
                    JSBluetoothClient.getInstance(context).closeBLEConnection(context, destinationObject, schemeUrl);
                    break;
                case 11:
                    JSBluetoothClient.getInstance(context).getBLEDeviceServices(context, destinationObject, schemeUrl);
                    break;
                case 12:
                    JSBluetoothClient.getInstance(context).getBLEDeviceCharacteristics(context, destinationObject, schemeUrl);
                    break;
                case 13:
                    JSBluetoothClient.getInstance(context).readBLECharacteristicValue(context, destinationObject, schemeUrl);
                    break;
                case 14:
                    JSBluetoothClient.getInstance(context).writeBLECharacteristicValue(context, destinationObject, schemeUrl);
                    break;
                case 15:
                    JSBluetoothClient.getInstance(context).notifyBLECharacteristicValueChange(context, destinationObject, schemeUrl);
                    break;
                case 16:
                    JSBluetoothClient.getInstance(context).onBLEConnectionStateChange(context, destinationObject, schemeUrl);
                    break;
                case 17:
                    JSBluetoothClient.getInstance(context).onBLECharacteristicValueChange(context, destinationObject, schemeUrl);
                    break;
                case 18:
                    // Code 18, the heartbeat name, is routed to setTimeInterval.
                    JSBluetoothClient.getInstance(context).setTimeInterval(context, destinationObject, schemeUrl);
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The second parameter is the full pattern to match, not just the shared prefix. If the
     * pattern contains '?', it is cut: through the '?' when the URL has a query, otherwise before
     * it. For pattern "a?b", URL "a?x" is compared with "a?" and URL "ab" with "a". Patterns from
     * BluetoothSchemeName contain no '?', so the whole pattern is compared.
     */
    private static boolean matchesScheme(String scheme, String schemePrefix) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        int p = schemePrefix.indexOf('?');
        if (-1 != p) {
            int index = scheme.indexOf('?');
            if (-1 != index) {
                schemePrefix = schemePrefix.substring(0, p + 1);
            } else {
                schemePrefix = schemePrefix.substring(0, p);
            }
        }

        return scheme.startsWith(schemePrefix);
    }

    public static void postCallBack(final Object scheme,final String callBackId,final Object msg,final int code){
        // The message is serialised here only for logging and again in invokeCallBack.
        Log.i("BluetoothSchemeUtil", new Gson().toJson(msg));
        // Posting moves delivery to the main thread whatever thread the caller is on, and the
        // Handler runs posts in the order they arrive.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invokeCallBack(scheme, callBackId, msg, code);
            }
        });
    }

    private static void invokeCallBack(Object scheme,String callBackId,Object msg,int code) {
        Log.i("BluetoothSchemeUtil", new Gson().toJson(msg));
        if (scheme == null) {
            Log.e("BluetoothSchemeUtil", "schemeCallBack,The object is null!");
        } else {
            JSONObject json = null;
            try {
                // The message goes through Gson and is parsed back as a JSON object. If it
                // serialises to anything other than an object (null becomes "null", and arrays and
                // strings also fail), JSONException leaves json null, and the target receives
                // null.
                json = new JSONObject(new Gson().toJson(msg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A target that is neither a SchemeExecutor nor a WebView is ignored without any log.
            if (scheme instanceof SchemeExecutor) {
                ((SchemeExecutor)scheme).execute(callBackId, json, code);
            } else if (scheme instanceof WebView) {
                BluetoothSchemeUtil.webViewCallBack((WebView)scheme, callBackId, json, code);
            }

        }
    }

    private static void webViewCallBack(WebView wb, String key, JSONObject msg,int code) {
        if (wb == null) {
            Log.i("morgan", "webViewSchemeCallBack is failed by wb is null");
            return;
        }

        // The key is the original command URL, from which the callback id is extracted below.
        if (TextUtils.isEmpty(key)) {
            Log.i("morgan", "webViewSchemeCallBack is failed by url is null");
            return;
        }

        Log.i("BluetoothSchemeUtil", !(msg instanceof JSONObject) ? String.valueOf(msg) : JSONObjectInstrumentation.toString(msg));

        // With no callback id, the message goes to jsOnMessage alone. Otherwise
        // pajkCallBackMessage gets the quoted id, the message as a JSON literal and the code.
        final String callBackId = extractCallBackId(key);
        if (TextUtils.isEmpty(callBackId)) {
            wb.loadUrl("javascript:jsOnMessage(" + msg + ");");
        } else {
            wb.loadUrl("javascript:pajkCallBackMessage(" + toJsString(callBackId) + "," + msg + ","+code+");");
        }

    }

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Finds the first "&callBackId", skips the key and the one character after it (normally '='),
     * and reads up to the next '&' or the end. For "...?content=x&callBackId=42&y=1" this returns
     * "42". A URL with "?callBackId=42" and no '&' before it returns "".
     */
    public static String extractCallBackId(String key) {
        String callbackId = "";

        if (!TextUtils.isEmpty(key)) {
            int index = key.indexOf("&callBackId");
            if (-1 == index) {
                return callbackId;
            }
            // skip the key and the one character that follows it
            index += 1 + "&callBackId".length();
            // The skip can pass the end of the key: a key ending in "&callBackId" pushes the index
            // one past its length, and the result is "". A key ending in "&callBackId=" also gives
            // "".
            if (key.length() < index || index < 0) {
                callbackId = "";
            } else {
                int next = key.indexOf('&', index);
                callbackId = next == -1 ? key.substring(index) : key.substring(index, next);
            }
        }

        return callbackId;
    }

    public static String parseContent(String scheme) {
        String content = null;
        if (scheme != null) {
            // Reads the "content" query parameter through Parser; a null scheme returns null
            // without calling it.
            content = Parser.getQueryParameter(scheme, "content");
        }

        return content;
    }

    /**
     * sendNativeMessage and sendMessageToJs do the same thing: on the main thread, they put the
     * Gson JSON under "data" in a Bundle and broadcast it under the given action.
     */
    public static void sendNativeMessage(final Context context,final String action,final Object content){
        Log.i("BluetoothSchemeUtil", new Gson().toJson(content));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                String message = new Gson().toJson(content);
                args.putString("data", message);
                BluetoothSchemeUtil.broadcastToJs(context, action, args);
            }
        });
    }

    public static void sendMessageToJs(final Context context, final String action,final Object content){
        Log.i("BluetoothSchemeUtil", new Gson().toJson(content));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                String message = new Gson().toJson(content);
                args.putString("data", message);
                BluetoothSchemeUtil.broadcastToJs(context, action, args);
            }
        });
    }

    private static void broadcastToJs(Context context, String action, Bundle args) {
        // A null context or an empty action drops the message without any log.
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }

        Intent intent = new Intent("action_msg_native_to_js");
        intent.putExtra("action_msg_key_name", action);
        intent.putExtra("action_msg_key_params", args);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());

        context.sendBroadcast(intent);
    }

}
