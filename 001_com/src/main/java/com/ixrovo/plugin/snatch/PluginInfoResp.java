/*
 * Serializable record of one plugin's id, version, download url, md5 value, app version range and
 * extra text.
 */
package com.ixrovo.plugin.snatch;

import java.io.Serializable;

public class PluginInfoResp implements Serializable {
    public String pluginId;
    public long pluginVersion;
    public String url;
    public String md5;
    public long miniAppVersion;
    public long maxAppVersion;
    public String ext;
}
