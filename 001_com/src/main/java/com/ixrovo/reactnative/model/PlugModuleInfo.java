/*
 * Carries the launch data for one React Native module and decides which bundle file and version it
 * loads. The constructor records ids, params and flags. setBundlePathAndVersion must then run to
 * fill bundlePath and bundleVersion, which stay null until it does. It picks between a downloaded
 * bundle on storage and the copy in assets, using compareVersion outside grey mode.
 */
package com.ixrovo.reactnative.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.reactnative.utils.ReactUtils;

import java.io.File;

/**
 * 存储模块所需要的信息
 */
public class PlugModuleInfo {

    private String pluginId;
    private String moduleId;
    private String componentName;
    private Bundle params;
    /**
     * Kept as a string; isUnpacking reads empty or "1" as true.
     */
    private String isPartialBundle;
    private boolean eventFlag;

    private String bundleVersion;
    private String bundlePath;

    public PlugModuleInfo(String pluginId, String moduleId, String componentName, Bundle params, String isPartialBundle, boolean eventFlag) {
        this.pluginId = pluginId;
        this.moduleId = moduleId;
        this.componentName = componentName;
        this.params = params;
        this.isPartialBundle = isPartialBundle;
        this.eventFlag = eventFlag;
    }

    /**
     * filePath is joined directly to moduleId, so it must end with a separator. An sdVersion that
     * is empty or "-1" always selects the assets bundle with domainVersion.
     */
    public void setBundlePathAndVersion(Context context, String filePath, String sdVersion, String domainVersion) {
        ReactUtils.logError("setBundlePathAndVersion sdPath:" + filePath + " ,sdVersion:" + sdVersion + " ,localVersion:" + domainVersion);
        if (!eventFlag) {
            bundlePath = "assets://" + getAssetsFilePath();
            bundleVersion = domainVersion;
            return;
        }

        String sdcardPath = filePath + this.moduleId + ".jsbundle";

        // In grey mode a storage bundle that exists wins even if its version is older than
        // domainVersion.
        if (ReactUtils.isGreyEnabled(context)) {//灰度环境
            if (!TextUtils.isEmpty(sdVersion) && !sdVersion.equalsIgnoreCase("-1") && ReactUtils.isFileExists(sdcardPath)) {
                bundlePath = sdcardPath;
                bundleVersion = sdVersion;
            } else {
                bundlePath = "assets://" + getAssetsFilePath();
                bundleVersion = domainVersion;
            }
        } else {//正式环境
            // Here the storage bundle also needs sdVersion >= domainVersion: sd "5" with domain
            // "3" uses the storage file, while sd "2" with domain "3" falls back to assets.
            if (!TextUtils.isEmpty(sdVersion) && !sdVersion.equalsIgnoreCase("-1") && ReactUtils.isFileExists(sdcardPath) && compareVersion(sdVersion, domainVersion)) {
                bundlePath = sdcardPath;
                bundleVersion = sdVersion;
            } else {
                bundlePath = "assets://" + getAssetsFilePath();
                bundleVersion = domainVersion;
            }

        }
    }

    /**
     * Returns true when sdVersion, read as a long, is not below domainVersion. An empty sdVersion
     * counts as -1 and an empty domainVersion as 0, so both empty gives false. An unparseable
     * sdVersion returns false, and an unparseable domainVersion returns true.
     */
    public boolean compareVersion(String sdVersion, String domainVersion) {
        long sdVer;
        try {
            sdVer = !TextUtils.isEmpty(sdVersion) ? Long.parseLong(sdVersion) : -1;//sd卡版本号
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
        try {
            long doVer = !TextUtils.isEmpty(domainVersion) ? Long.parseLong(domainVersion) : 0;//domain下版本号
            return !(sdVer < doVer);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return true;
        }
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getComponentName() {
        return componentName;
    }

    public Bundle getParams() {
        return params;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public String getPluginVersion() {
        return bundleVersion;
    }

    public boolean isEventFlag() {
        return eventFlag;
    }

    public boolean isUnpacking() {
        return TextUtils.isEmpty(isPartialBundle) || "1".equalsIgnoreCase(isPartialBundle);
    }

    /**
     * animationType is stored as a string in params; a missing or non-numeric value makes
     * Integer.valueOf throw, which yields 0.
     */
    public int getAnimationType() {
        if (params != null) {
            try {
                String aType = params.getString("animationType");
                return Integer.valueOf(aType);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Relative path inside assets: pluginId "a" and moduleId "b" give "a/b.jsbundle" on Android.
     */
    private String getAssetsFilePath() {
        return pluginId + File.separator + moduleId + ".jsbundle";
    }

    @Override
    public String toString() {
        return "PlugModuleInfo{" +
                "pluginId='" + pluginId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", componentName='" + componentName + '\'' +
                ", params=" + params +
                ", isPartialBundle='" + isPartialBundle + '\'' +
                ", eventFlag=" + eventFlag +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", bundlePath='" + bundlePath + '\'' +
                '}';
    }
}
