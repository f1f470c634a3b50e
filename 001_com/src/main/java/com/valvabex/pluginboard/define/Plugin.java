/*
 * Links a plugin to the app info that an OverController keeps under the code read from a JSON
 * string. Each lookup through getAppInfo tags the found info with this plugin, and isNeedInstall
 * reports whether no such info exists yet.
 */
package com.valvabex.pluginboard.define;

import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.OverController;

import org.json.JSONException;
import org.json.JSONObject;

public class Plugin {
    public String id;
    OverController mOC;

    public Plugin(OverController mOC, String id) {
        super();
        try {
            // The constructor argument is JSON text whose "code" field becomes the id; on
            // malformed JSON the error is only logged, the id stays null and the lookup below
            // still runs.
            this.id = new JSONObject(id).getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.mOC = mOC;
        updatePluginToAppInfo();
    }

    private ManifestController.HybridAppInfo updatePluginToAppInfo() {
        ManifestController.HybridAppInfo info = mOC.getAppInfo(id);
        if (info != null) {
            info.setTag(this);
        }
        return info;
    }

    public ManifestController.HybridAppInfo getAppInfo() {
        return updatePluginToAppInfo();
    }

    public boolean isNeedInstall() {
        return mOC.getAppInfo(id) == null;
    }

}
