/*
 * Opens a video plugin page. gotoActivity takes the page's action name and plugin info from the
 * chosen type and builds a parameter map and intent flags from the entry param. It then drops the
 * launch if it comes within a second of the last accepted one.
 */
package com.ixrovo.video.launcher.enter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ixrovo.plugin.JKPluginManagement;
import com.ixrovo.video.launcher.utils.PluginNavigator;

import java.util.Map;

public class VideoActivityEntry {
    private static long lastClickTime;
    private static int intervalsTime = 1000;

    /**
     * 判断是否可以规避连续点击
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();

        // Example: the last accepted click was at 5000 ms and now is 5600, so the gap of 600 is
        // under 1000; the call counts as a double click and lastClickTime stays 5000.
        if (now - lastClickTime > 0
                && now - lastClickTime < intervalsTime) {
            return true;
        }

        lastClickTime = now;
        return false;
    }

    public static void gotoActivity(@NonNull VideoActivityType videoActivityType, @NonNull Context context, @NonNull VideoEntryParam param) {
        Map<String, Object> params = param.toMapParam();
        int flags = param.toFlags(context);

        if (!isDoubleClick()) {
            if (VideoPluginConstants.useDebugApk) {
                PluginNavigator.startPluginApk(context, videoActivityType.apkPluginInfo.apkFile, videoActivityType.apkPluginInfo.packageName, videoActivityType.actionName, params, flags);
            } else {
                JKPluginManagement.startPluginPageForObject(context, videoActivityType.apkPluginInfo.pluginId, videoActivityType.actionName, params, 0, flags);
            }
        }
    }
}
