/*
 * Implements the bridge plugin service. The two boolean queries delegate to the environment
 * wrapper and to the auto-event whitelist. The plugin path, version, bundle and React Native
 * methods return fixed empty strings or false, or do nothing, and none of them reads its
 * arguments.
 */
package com.pingan.papd.health.moduleservice.serviceimp;

import android.content.Context;
import android.os.Bundle;

import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.healthmodulebridge.service.PluginService;
import com.ixrovo.pajkenvirenment.EnvWrapper;

public class PluginServiceImp implements PluginService {

    @Override
    public boolean isProdLevel(Context context) {
        return EnvWrapper.isDevEnv();
    }

    @Override
    public boolean isAutoEventEnable(String activityName) {
        // True only when the activity name is in the auto-event whitelist.
        return AutoEventManager.isInWhiteList(activityName);
    }

    @Override
    public String getPluginDownloadPath(Context context, String pluginName) {
        return "";
    }

    @Override
    public String getPluginLocalVersion(Context context, String pluginName) {
        return "";
    }

    @Override
    public String getPluginVersion(Context context, String pluginName) {
        return "";
    }

    @Override
    public String getPluginIsPartialBundle(Context context, String plugin) {

        return "";
    }

    @Override
    public boolean unZipBundle(Context context, String pluginName) {

        return false;
    }

    @Override
    public void startReactNativePageForResult(Context context, String pageName, String plugin, String version, Bundle paramsBundle) {

    }
}
