/*
 * Answers questions about a named module's plugin: its download path, partial-bundle flag, remote
 * and local versions, and whether auto events are on. It also unzips a module's bundle, tells
 * whether the build is at production level, and opens a React Native page for a result.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;
import android.os.Bundle;

/**
 * the plugin for health.
 */

public interface PluginService {

    /**
     * Fallback: all string lookups return null, unZipBundle and isProdLevel return false, and
     * starting a page does nothing.
     */
    PluginService DEFAULT = new PluginService() {
        @Override
        public String getPluginDownloadPath(Context context, String moduleName) {
            return null;
        }

        @Override
        public String getPluginIsPartialBundle(Context context, String moduleName) {
            return null;
        }

        @Override
        public String getPluginVersion(Context context, String moduleName) {
            return null;
        }

        @Override
        public String getPluginLocalVersion(Context context, String moduleName) {
            return null;
        }

        @Override
        public boolean isAutoEventEnable(String moduleName) {
            // Unlike the other flags in this fallback, auto events default to enabled for every
            // module name.
            return true;
        }

        @Override
        public boolean unZipBundle(Context context, String moduleName) {
            return false;
        }

        @Override
        public boolean isProdLevel(Context context) {
            return false;
        }

        @Override
        public void startReactNativePageForResult(Context context, String moduleName, String componentName,
                                                  String pageName, Bundle bundle) {

        }
    };

    String getPluginDownloadPath(Context context, String moduleName);

    /**
     * Returns the partial-bundle flag as a String rather than a boolean, and the fallback returns
     * null, so callers must handle null before comparing it.
     */
    String getPluginIsPartialBundle(Context context, String moduleName);

    String getPluginVersion(Context context, String moduleName);

    String getPluginLocalVersion(Context context, String moduleName);

    boolean unZipBundle(Context context, String moduleName);

    boolean isProdLevel(Context context);

    boolean isAutoEventEnable(String moduleName);

    /**
     * The fourth parameter is pageName in the fallback but appProperties here; arguments are bound
     * by position, so callers should follow this signature's order.
     */
    void startReactNativePageForResult(Context context, String moduleName, String componentName, String appProperties, Bundle options);

}
