/*
 * Keeps per-plugin React Native debug settings in the "react_native_debug" preferences, one entry
 * per plugin whose value joins an address and an on/off flag with "=". saveDebugModel writes an
 * entry, getDebugIpFromPrefs reads one for ReactUtils, loadDebugModels reads all of them back into
 * models, and removeDebugModel deletes one.
 */
package com.ixrovo.reactnative.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.base.debug.RnDebugModel;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class RnSpUtil {

    public static String getDebugIpFromPrefs(Context context, String pluginId) {
        if (context == null || TextUtils.isEmpty(pluginId)) {
            return "";
        }
        try {
            // Stored value has the form "<debugIp>=<enabled>"
            String result = SharedPreferenceUtil.getString(context, "react_native_debug", pluginId);
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            int index = result.indexOf("=");

            if (index < 0) {
                return "";
            }

            String ip = result.substring(0, index);
            String isOpen = result.substring(index + 1, result.length());

            if (!"true".equalsIgnoreCase(isOpen)) {
                return "";
            }

            if (TextUtils.isEmpty(ip)) {
                return "";
            }

            return ip;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static void saveDebugModel(Context context, RnDebugModel model) {
        if (context == null || model == null) {
            return;
        }
        // Stores under the model's plugin name, so getDebugIpFromPrefs and removeDebugModel find
        // the entry by passing that name as pluginId.
        SharedPreferenceUtil.putString(context, "react_native_debug", model.pluginName,
                model.ipPort
                        + "="
                        + model.debugable);
    }

    public static void removeDebugModel(Context context, String pluginId) {
        if (context == null || TextUtils.isEmpty(pluginId)) {
            return;
        }
        SharedPreferences preferences = context
                .getSharedPreferences("react_native_debug",
                        Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        preferences.edit().remove(pluginId).remove(pluginId).apply();
    }

    /**
     * Appends one model per stored entry to the caller's list without clearing it; the flag is
     * parsed with Boolean.valueOf, and an entry whose value is not a String or has no "=" throws
     * inside the loop and is skipped.
     */
    public static void loadDebugModels(Context context, ArrayList<RnDebugModel> arrayList) {

        if (context == null) {
            return;
        }
        SharedPreferences preferences = context
                .getSharedPreferences("react_native_debug",
                        Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        Map<String, ?> map = preferences.getAll();
        String key;
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            key = (String) iterator.next();
            try {
                String value = (String) map.get(key);
                int index = value.indexOf("=");
                String id = value.substring(0, index);
                String miliSecondStr = value.substring(index + 1, value.length());
                arrayList.add(new RnDebugModel(key, id, Boolean.valueOf(miliSecondStr)));
            } catch (Exception e) {
            }

        }
    }
}
