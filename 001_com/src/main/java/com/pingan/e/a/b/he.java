package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class he {

    public int appId;
    public String backupUrl;
    public String channel;
    public String desc;
    public String downloadUrl;
    public String forceDesc;
    public boolean forceUpgrade;
    public String installationPackageMd5;
    public String marketPkg;
    public int pkgSize;
    public long version;
    public String versionName;

    private String json;

    public he() {
    }

    public he(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
