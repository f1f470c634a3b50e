/*
 * One entry of pluginList, with plugin id, numeric version, url, md5 and app version bounds.
 */
package com.ixrovo.reactnative.model;

import java.io.Serializable;

public class PluginInfoResp implements Serializable {

    public String pluginId;
    public long pluginVersion;
    public String ext;
    public String url;
    public String md5;
    public long miniAppVersion;
    public long maxAppVersion;

}
