/*
 * Callback receiving a download action, percentage, plugin update flag and plugin count.
 */
package com.ixrovo.reactnative.download;

public interface PluginDownloadListener {
    void onDownloadUpdate(String action, int percentage, boolean isPluginUpdate, int pluginNum);
}
