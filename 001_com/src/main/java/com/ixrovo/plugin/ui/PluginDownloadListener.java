/*
 * Callback for one finished plugin download, giving its id, the remaining count, the outcome and a
 * message.
 */
package com.ixrovo.plugin.ui;

public interface PluginDownloadListener {
    void onDownloadComplete(String pluginId, int remainCount, boolean isSuccess, String message);
}
