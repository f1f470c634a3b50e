package com.ixrovo.reactnative.base.debug;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One debug entry: a plugin and the ip:port of the packager it loads from, switched on or off.
 */
public class RnDebugModel {
    public String pluginName;
    public String ipPort;
    public boolean debugable;

    public RnDebugModel(String pluginName, String ipPort, boolean debugable) {
        this.pluginName = pluginName;
        this.ipPort = ipPort;
        this.debugable = debugable;
    }

    public void setIpPort(String ipPort) {
        this.ipPort = ipPort;
    }

    /**
     * The debug entry a scheme carries: its "pluginid" and a "debugip" (ip:port). Null when the
     * scheme names no packager.
     */
    public static RnDebugModel fromUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(url);
            String pluginId = json.optString("pluginid");
            String debugIp = json.optString("debugip");
            if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(debugIp)) {
                return null;
            }
            return new RnDebugModel(pluginId, debugIp, true);
        } catch (Exception e) {
            return null;
        }
    }
}
