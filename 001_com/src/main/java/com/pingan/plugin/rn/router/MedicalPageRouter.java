/*
 * Turns a RouterParams map into a JSON command and hands it to ReactUtils.operateReactNativeScheme
 * to open a React Native plugin page. The plugin_id, module_id and component_name entries must all
 * be non-empty strings. The optional params entry must hold a JSON object string, which is nested
 * as an object rather than copied as text.
 */
package com.pingan.plugin.rn.router;

import android.text.TextUtils;

import com.ixrovo.reactnative.utils.ReactUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalPageRouter implements IMedicalRouter<RouterParams, Boolean> {

    private String getPluginId(Map<String, Object> params) {
        return getStringParam(params, "plugin_id");
    }

    private String getModuleId(Map<String, Object> params) {
        return getStringParam(params, "module_id");
    }

    private String getComponentName(Map<String, Object> params) {
        return getStringParam(params, "component_name");
    }

    private String getParamsJson(Map<String, Object> params) {
        return getStringParam(params, "params");
    }

    /**
     * Returns the entry only when it is a String; a missing key, a null value or any other type,
     * such as an Integer id, gives null.
     */
    private String getStringParam(Map<String, Object> params, String key) {
        String str = null;
        if (params.containsKey(key)) {
            Object value = params.get(key);
            if (value instanceof String) {
                str = (String) value;
            }
        }
        return str;
    }

    private String buildRouterJson(RouterParams param) {
        Map<String, Object> params = param.getParams();
        String pluginId = getPluginId(params);
        String moduleId = getModuleId(params);
        String componentName = getComponentName(params);
        // If any of the three ids is null or empty no JSON is built, and route then passes that
        // null straight to ReactUtils.
        if (!areAllNotEmpty(pluginId, moduleId, componentName)) {
            return null;
        }

        String paramsJson = getParamsJson(params);
        JSONObject json = new JSONObject();
        try {
            json.put("pluginid", pluginId);
            json.put("moduleid", moduleId);
            json.put("componentname", componentName);
            // Example: params "{\"a\":1}" is nested as {"a":1} under "params". A malformed string
            // throws JSONException, caught below, so the output keeps the three ids but has
            // neither params nor type.
            if (!TextUtils.isEmpty(paramsJson)) {
                json.put("params", new org.json.JSONObject(paramsJson));
            }
            json.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private boolean areAllNotEmpty(String... strs) {
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true whatever buildRouterJson produced.
     */
    public Boolean  route(RouterParams params) {
        ReactUtils.operateReactNativeScheme(params.getContext(), buildRouterJson(params));
        return true;
    }

    private interface IRNSchemeModel {
    }

}
