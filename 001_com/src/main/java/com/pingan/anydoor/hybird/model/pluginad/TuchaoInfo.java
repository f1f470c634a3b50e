package com.pingan.anydoor.hybird.model.pluginad;

import java.io.Serializable;

/**
 * A floating buoy (feedback entry) on an H5 plugin page.
 */
public class TuchaoInfo implements Serializable {
    private String buoyId;
    private String buoyName;
    private String pluginId;
    private String type;
    private String openURL;
    private String appH5Url;
    private String targetId;

    public String getBuoyId() {
        return buoyId;
    }

    public void setBuoyId(String buoyId) {
        this.buoyId = buoyId;
    }

    public String getBuoyName() {
        return buoyName;
    }

    public void setBuoyName(String buoyName) {
        this.buoyName = buoyName;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenURL() {
        return openURL;
    }

    public void setOpenURL(String openURL) {
        this.openURL = openURL;
    }

    public String getAppH5Url() {
        return appH5Url;
    }

    public void setAppH5Url(String appH5Url) {
        this.appH5Url = appH5Url;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
