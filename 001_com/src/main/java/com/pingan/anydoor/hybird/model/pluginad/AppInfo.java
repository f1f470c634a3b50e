package com.pingan.anydoor.hybird.model.pluginad;

/**
 * Whether an app that an H5 page asked about is installed (Y/N).
 */
public class AppInfo {
    private String packageName;
    private String isInstall;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(String isInstall) {
        this.isInstall = isInstall;
    }
}
