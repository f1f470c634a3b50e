/*
 * Turns a JSON object into a small settings holder for H5 pages. The holder has a flag for HTTPS
 * verification, read from the top level, and a replaceUrlConfig map whose own isReplaceUrlSwitch
 * entry sets the URL replacement flag. Null input or a parse failure leaves the defaults: false
 * flags and an empty map.
 */
package com.quanora.kepler.manager;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.kepler.internal.CommonJSONParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 存储H5自定义配置，例如，是否替换URL
 */
public class KeplerNativeConfig {

    public boolean isReplaceUrlSwitch;
    public boolean isVerifyHttpsSwitch;
    /**
     * Starts empty rather than null, so readers can query it when no replaceUrlConfig object was
     * supplied; generateNativeConfig may overwrite it with whatever the parser returns.
     */
    public Map<String, Object> replaceUrlConfig = new HashMap<>();

    private KeplerNativeConfig() {
    }

    public static KeplerNativeConfig generateNativeConfig(JSONObject nativeConfigJson) {
        KeplerNativeConfig nativeConfig = new KeplerNativeConfig();

        if (nativeConfigJson == null) {
            return nativeConfig;
        }

        Map<String, Object> nativeConfigMap = null;
        CommonJSONParser parser = new CommonJSONParser();
        try {
            nativeConfigMap = parser.parseJSONObject(nativeConfigJson);
            nativeConfig.replaceUrlConfig = parser.parseJSONObject(nativeConfigJson.optJSONObject("replaceUrlConfig"));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reads from nativeConfigMap, which stays null if parsing threw, so in that case the flag
        // falls back to false.
        nativeConfig.isVerifyHttpsSwitch = getBooleanParameter(nativeConfigMap, "isVerifyHttpsSwitch", false);
        // isReplaceUrlSwitch is looked up inside the nested replaceUrlConfig object, not at the
        // top level, and stays false when that map is null or empty.
        if (nativeConfig.replaceUrlConfig != null && !nativeConfig.replaceUrlConfig.isEmpty()) {
            nativeConfig.isReplaceUrlSwitch = getBooleanParameter(nativeConfig.replaceUrlConfig, "isReplaceUrlSwitch", false);
        }

        return nativeConfig;
    }

    private static String getStringParameter(Map<String, Object> data, String key, String defaultValue) {
        return data != null && data.containsKey(key) && !TextUtils.isEmpty((String) data.get(key)) ? (String) data.get(key) : defaultValue;
    }

    private static Boolean getBooleanParameter(Map<String, Object> data, String key, boolean defaultValue) {
        return data != null && data.containsKey(key) ? ((Boolean) data.get(key)).booleanValue() : defaultValue;
    }

    private static Integer getIntegerParameter(Map<String, Object> data, String key, Integer defaultValue) {
        return data != null && data.containsKey(key) ? (Integer) data.get(key) : defaultValue;
    }
}
