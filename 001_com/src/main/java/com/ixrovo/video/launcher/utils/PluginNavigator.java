package com.ixrovo.video.launcher.utils;

import android.content.Context;
import android.util.Log;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.dynamicload.internal.DLPluginPackage;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts a page of a plugin apk file given by path (the debug apks of VideoPluginConstants), without
 * the plugin download records.
 */
public class PluginNavigator {
    private static final String TAG = "PluginNavigator";

    /**
     * Returns the DLPluginManager start result, or START_RESULT_NO_PKG when the file holds no plugin.
     */
    public static int startPluginApk(Context context, String apkFile, String packageName, String activityName,
                                     Map<String, Object> params, int flags) {
        DLPluginManager pluginManager = DLPluginManager.getInstance(context);
        DLPluginPackage pluginPackage = pluginManager.loadApk(apkFile);
        if (pluginPackage == null) {
            Log.e(TAG, "no plugin package in " + apkFile);
            return DLPluginManager.START_RESULT_NO_PKG;
        }
        DLIntent intent = new DLIntent(packageName, activityName);
        if (params != null) {
            for (Map.Entry<String, Object> item : params.entrySet()) {
                if (item.getValue() instanceof Serializable) {
                    intent.putExtra(item.getKey(), (Serializable) item.getValue());
                }
            }
        }
        intent.setFlags(flags);
        return pluginManager.startPluginActivity(context, intent);
    }
}
