/*
 * Immutable descriptor of a plugin: its id, apk file, package and entry activity name, all
 * required to be non-null.
 */
package com.pingan.papd.media.video.entity;

import android.support.annotation.NonNull;

public class ApkPluginInfo {
    @NonNull
    public final String pluginId;
    @NonNull
    public final String apkFile;
    /** apk 包名 */
    @NonNull
    public final String packageName;
    /** 跳转Activity 包名名称 */
    @NonNull
    public final String actionName;

    /**
     * All four parameters are Strings, so swapped arguments would still compile; ShortVideoHandle
     * passes them in this order.
     */
    public ApkPluginInfo(@NonNull String pluginId, @NonNull String apkFile, @NonNull String packageName, @NonNull String actionName) {
        this.pluginId = pluginId;
        this.apkFile = apkFile;
        this.packageName = packageName;
        this.actionName = actionName;
    }
}
