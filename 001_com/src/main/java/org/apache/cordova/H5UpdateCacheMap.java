/*
 * Saves a string-to-string map as Gson JSON in SharedPreferences and reads it back. One
 * environment-specific key from CheckVersionUtil names both the preferences file and the entry. If
 * Gson rejects the stored text, getFromCache parses it again with org.json, writes the
 * re-serialized text back and retries Gson.
 */
package org.apache.cordova;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import org.json.JSONObject;

@Instrumented
public class H5UpdateCacheMap {
    /**
     * Gson writes this public field, so its name becomes the key in the stored JSON.
     */
    public HashMap<String, String> cacheMap;
    public static final String H5_HASHMAP_CACHE = "h5_hashmap_cache";

    public H5UpdateCacheMap(HashMap<String, String> cacheMap) {
        // The map is copied, so changes the caller makes later to its own map are not saved.
        this.cacheMap = new HashMap<String, String>(cacheMap);
    }

    public void save(Context context) {
        Gson gson = new Gson();
        String key = get(context);
        String json = gson.toJson(this);
        // commit writes synchronously. Mode 0 opens the preferences as private to the app.
        context.getSharedPreferences(key, 0).edit().putString(key, json).commit();
    }

    public static H5UpdateCacheMap getFromCache(Context context) {
        String key = get(context);
        // A missing entry yields "", which Gson.fromJson turns into null, so the method returns
        // null.
        String json = context.getSharedPreferences(key, 0).getString(key, "");
        Gson gson = new Gson();
        H5UpdateCacheMap map = null;
        try {
            map = gson.fromJson(json, H5UpdateCacheMap.class);
        } catch (JsonSyntaxException jie) {
            jie.printStackTrace();
            try {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
                // apply writes the rewritten text in the background, unlike the commit used in
                // save.
                context.getSharedPreferences(key, 0).edit().putString(key, json).apply();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs even when org.json also failed, so a JsonSyntaxException from this
                // second parse leaves the method.
                map = gson.fromJson(json, H5UpdateCacheMap.class);
            }
        }
        return map;
    }

    public static String get(Context context) {
        return CheckVersionUtil.newInstance().getEnvKey(context, H5_HASHMAP_CACHE);
    }
}
