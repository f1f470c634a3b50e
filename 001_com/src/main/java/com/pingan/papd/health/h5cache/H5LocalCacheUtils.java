/*
 * Serves three page requests from a WebView against a small key/value store: save, clear and read.
 * Each parses the JSON content into a key and a value with Gson. It accepts only keys whose text
 * before the first underscore matches an allowed prefix, and hands that prefix and the key to
 * SharedPreferenceUtil. Each outcome is reported back to the page through jsOnMessage with action
 * 402, using type 2 for save, 3 for clear and 1 for read, as long as the WebView is not null.
 */
package com.pingan.papd.health.h5cache;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.health.h5cache.entity.H5LocalCacheModel;
import com.pingan.papd.utils.JsUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class H5LocalCacheUtils {
    /**
     * Only the first occurrence splits off the prefix, so "duojin_a_b" yields the prefix "duojin".
     */
    private static String DELIMITER = "_";
    /**
     * Save refuses values longer than this many characters; null or empty values pass.
     */
    private static int MAX_VALUE_LENGTH = 4096;
    /**
     * Matched ignoring case, so "Headline_x" is accepted and its prefix is kept as "Headline".
     */
    private static String[] ALLOWED_PREFIXES = new String[] {"duojin","headline"};

    public static void saveToCache(Context context, WebView view, String content) {
        H5LocalCacheModel model = null;
        // Unlike clear and read, save also requires a WebView. Any failure below falls through to
        // the success:false reply.
        if (!TextUtils.isEmpty(content) & context != null && view != null) {
            try {
                model = new Gson().fromJson(content,H5LocalCacheModel.class);
                if (model != null && !TextUtils.isEmpty(model.key)) {
                    final String allowedPrefix = getAllowedPrefix(model.key);
                    // Example: key "duojin_step" with a 4096-character value is stored, while a
                    // 4097-character value gets success:false.
                    if (!TextUtils.isEmpty(allowedPrefix) && (TextUtils.isEmpty(model.value) || model.value.length() <= MAX_VALUE_LENGTH)) {
                        SharedPreferenceUtil.putString(context,allowedPrefix,model.key, model.value);
                        JsUtils.callJsFunction(view,"jsOnMessage","{\"action\": 402,\"type\": 2 , \"data\": { \"success\":true}}");
                        // Returning here skips the failure reply below, so the page gets exactly
                        // one answer.
                        return;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (view != null) {
            JsUtils.callJsFunction(view,"jsOnMessage","{\"action\": 402,\"type\": 2 , \"data\": { \"success\":false}}");
        }
    }

    public static void clearCache(Context context, WebView view, String content) {
        H5LocalCacheModel model = null;
        // A null WebView does not stop the entry from being removed; only the reply is skipped.
        if (!TextUtils.isEmpty(content) && context != null) {
            try {
                model = new Gson().fromJson(content,H5LocalCacheModel.class);
                if (model != null && !TextUtils.isEmpty(model.key)) {
                    final String allowedPrefix = getAllowedPrefix(model.key);
                    if (!TextUtils.isEmpty(allowedPrefix)) {
                        SharedPreferenceUtil.remove(context,allowedPrefix,model.key);
                        if (view != null) {
                            JsUtils.callJsFunction(view,"jsOnMessage","{\"action\": 402,\"type\": 3 , \"data\": { \"success\":true}}");
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if (view != null) {
            JsUtils.callJsFunction(view,"jsOnMessage","{\"action\": 402,\"type\": 3 , \"data\": { \"success\":false}}");
        }
    }

    public static void readFromCache(Context context, WebView view, String content) {
        H5LocalCacheModel model = null;
        // Starts empty so that any failure still produces a reply carrying empty strings.
        String key = "";
        String value = "";
        if (!TextUtils.isEmpty(content) && context != null) {
            try {
                model = new Gson().fromJson(content,H5LocalCacheModel.class);
                if (model != null && !TextUtils.isEmpty(model.key)) {
                    key = model.key;
                    final String allowedPrefix = getAllowedPrefix(model.key);
                    if (!TextUtils.isEmpty(allowedPrefix)) {
                        value  = SharedPreferenceUtil.getString(context,allowedPrefix,model.key);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        if(view != null) {
            // Guards against null from parsing or from the store lookup before the values go into
            // the JSON reply.
            key = key == null ? "" : key;
            value = value == null ? "" : value;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action",402);
                jsonObject.put("type",1);
                JSONObject jsonObjectChild = new JSONObject();
                jsonObjectChild.put("key",key);
                jsonObjectChild.put("value",value);
                jsonObject.put("data",jsonObjectChild);

                JsUtils.callJsFunction(view,"jsOnMessage",JSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                // The fallback reply inserts the key into the string as it is and always sends an
                // empty value.
                JsUtils.callJsFunction(view,"jsOnMessage","{\"action\": 402,\"type\":1, \"data\": { \"key\":\""+key+"\",\"value\":\""+""+"\"}}");
            }
        }
    }

    /**
     * Returns the text before the first underscore, in its original case, when it matches an
     * allowed prefix; otherwise returns null. A key that starts with the delimiter, such as "_x",
     * gives index 0 and is rejected.
     */
    private static String getAllowedPrefix(String key) {
        if(!TextUtils.isEmpty(key)) {
            int delimiterIndex = key.indexOf(DELIMITER);
            if (delimiterIndex > 0) {
                final String prefix = key.substring(0, delimiterIndex);
                for (String allowedPfix : ALLOWED_PREFIXES) {
                    if(allowedPfix.equalsIgnoreCase(prefix)) {
                        return prefix;
                    }
                }
            }
        }
        return null;
    }
}
