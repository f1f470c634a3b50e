package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

/**
 * A newer version of the app that the server offers: where to get it, its check sum and whether
 * the user must take it.
 */
public class AppUpdateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int appId;
    public String channel;
    public long version;
    public String versionName;
    public boolean forceUpgrade;
    public String desc;
    public String forceDesc;
    public String downloadUrl;
    public String backupUrl;
    public String installationPackageMd5;
    public String marketPkg;
    public int pkgSize;

    public long getVersion() {
        return version;
    }
}
