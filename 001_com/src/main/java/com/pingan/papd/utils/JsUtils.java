/*
 * Bridges native code and web pages. It broadcasts named messages with a Bundle inside this app's
 * package, turns a Bundle into a JSON string, and builds and runs "javascript:" URLs in a WebView.
 * callJsFunction delegates to buildJsCallScript, and both report through logJsCall.
 * closeEmptyWebPage runs a script that leaves a page whose body has no child elements.
 */
package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

@Instrumented
public class JsUtils {

    public static void sendNativeMessageToJs(Context context, String msgName, Bundle params) {
        if (context == null || TextUtils.isEmpty(msgName)) {
            return;
        }

        Intent intent = new Intent("action_msg_native_to_js");
        intent.putExtra("action_msg_key_name", msgName);
        intent.putExtra("action_msg_key_params", params);
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * String values are tried as a JSON object, then as a JSON array, then kept as a plain string.
     * For example, "{\"a\":1}" becomes a nested object, "[1,2]" becomes an array and "abc" stays
     * "abc". Other values are put as they are. A value JSONObject.put rejects, such as a NaN
     * double, is logged and left out. A null Bundle gives "".
     */
    public static String bundleToJsonString(Bundle bd) {
        if (bd == null) return "";
        final JSONObject jsonObject = new JSONObject();

        Set<String> keys = bd.keySet();
        Iterator<String> it = keys.iterator();
        while(it.hasNext()) {
            final String key = it.next();
            Object value = bd.get(key);
            if(value instanceof String){
                final String string = String.valueOf(value);
                try {
                    jsonObject.put(key,new JSONObject(string));
                }catch (JSONException e){
                    try {
                        jsonObject.put(key,new JSONArray(string));
                    }catch (JSONException e1){
                        try {
                            jsonObject.put(key,string);
                        }catch (JSONException e2) {
                            // do nothing
                        }
                    }
                }
            } else {
                try {
                    jsonObject.put(key, value);
                }catch (JSONException e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    public static void callJsFunction(WebView webView, String functionName, String... params) {
        if (null == webView){
            logJsCall("WebView is null");
            return;
        }

        if (TextUtils.isEmpty(functionName)){
            logJsCall("functionName is null");
            return;
        }

        webView.loadUrl(buildJsCallScript(functionName, params));
    }

    /**
     * Parameters are joined with commas and no quoting, so each one must already be a JavaScript
     * literal. For example, ("cb","1","'x'") yields a script calling cb(1,'x'). With no
     * parameters, paramString stays null and the call becomes cb(null). A null element is likewise
     * written as null.
     */
    public static String buildJsCallScript(String functionName, String... params) {
        String script = "";
        String paramString = null;
        for (int i = 0; params != null && i < params.length; i++) {
            String str = params[i];

            if (i == 0) {
                paramString = (paramString == null ? "" : paramString) + str;
            } else {
                paramString = (paramString == null ? "" : paramString) + "," + str;
            }
        }
        // The typeof guard makes the script a no-op, rather than a script error, when the page
        // does not define the function.
        script = "javascript:(function(){ if(typeof(" + functionName + ")==='function'){" + functionName + "(" + paramString + "); } })();";
        logJsCall(script);

        return script;
    }

    public static void logJsCall(String script){
        if (!TextUtils.isEmpty(script)){
            Log.i("casey callBackToH5", script);
        }
    }

    public static void closeEmptyWebPage(WebView webView) {
        if (null != webView){
            // The navigation is scheduled with setTimeout and happens only when document.body has
            // zero child elements. It loads the app's page-close scheme.
            String script = "javascript:(function(){ if(document.body.childElementCount == 0){ setTimeout(function(){window.location.href = \"pajk://global_page_close?\"}); } })();";
            webView.loadUrl(script);
        }
    }
}
