/*
 * Per-plugin download callbacks for start with size, progress, and speed changes;
 * RNPluginDownloadManager registers implementations with the download service.
 */
package com.ixrovo.reactnative.download;

public interface RNPluginDownProgressListener {
    void onStart2(String pluginId, int pluginSize);
    void onProgress(String pluginId, int currentProgess, int pluginSize);
    void onSpeedChanged(String pluginId, int currentProgess, int pluginSize, float speed);
}
