/*
 * Stores each plugin's description as a JSON string in one private SharedPreferences file, keyed
 * by plugin name, for ModulesManager to read, write and remove.
 */
package com.quanora.kepler.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.quanora.kepler.KeplerSdk;
import com.quanora.kepler.internal.Defaults;
import com.quanora.kepler.internal.Validate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件缓存类
 */
@Instrumented
public final class ModulesCache {
    static final String SHARED_PREFERENCES_NAME = "com.quanora.kepler.AccessTokenManager.SharedPreferences";

    private final SharedPreferences sharedPreferences;

    ModulesCache() {
        this.sharedPreferences = KeplerSdk.getApplicationContext()
                                          .getSharedPreferences(SHARED_PREFERENCES_NAME,
                                          Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no string comes back or the stored text is not valid JSON, so callers
     * cannot tell a missing entry from a corrupt one.
     */
    Modules load(String modulesName) {
        String jsonString = sharedPreferences.getString(modulesName,
                Defaults.defaultValue(String.class));

        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                return new Modules(jsonObject);
            } catch (JSONException e) {
                return null;
            }
        }

        return null;
    }

    void save(String modulesName, Modules modules) {
        Validate.notNull(modules, "modules");

        // A null from toJSONObject skips the write and leaves any earlier entry for this name in
        // place; apply writes to disk asynchronously.
        JSONObject jsonObject = modules.toJSONObject();
        if (jsonObject != null) {
            sharedPreferences.edit()
                             .putString(modulesName, JSONObjectInstrumentation.toString(jsonObject))
                             .apply();
        }
    }

    /**
     * True if any value is stored under the name, even one that load cannot parse.
     */
    boolean contains(String modulesName) {
        return sharedPreferences.contains(modulesName);
    }

    void clear(String modulesName) {
        sharedPreferences.edit().remove(modulesName).apply();
    }

    void clearAll(){
        // Removes every key in the file, not only the plugin entries written by save.
        sharedPreferences.edit().clear().apply();
    }
}
