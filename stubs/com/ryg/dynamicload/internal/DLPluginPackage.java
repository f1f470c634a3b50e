/* Stand-in for the dynamic-load-apk plugin framework (com.ryg.dynamicload), which loads plugin APKs at run time: here the plugin classes come from the class path. Only the members the app calls. */
package com.ryg.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/** One loaded plugin: its package name, the class loader of its classes and its resources. */
public class DLPluginPackage {
    public String packageName;
    public String defaultActivity;
    public ClassLoader classLoader;
    public AssetManager assetManager;
    public Resources resources;
    public PackageInfo packageInfo;

    public DLPluginPackage(ClassLoader loader, Resources resources, PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.classLoader = loader;
        this.assetManager = resources.getAssets();
        this.resources = resources;
        this.packageInfo = packageInfo;
        this.defaultActivity = packageInfo.activities != null && packageInfo.activities.length > 0
                ? packageInfo.activities[0].name : null;
    }
}
