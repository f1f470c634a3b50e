package com.pingan.anydoor.sdk.extramodule.shake.model;

/**
 * Shake configuration: whether shaking opens the app service or a plugin, and the shake icon.
 */
public class ShakeBean {
    public String appServiceOpen;
    public String serviceUrl;
    public String pluginUid;
    public String showIcon;
    public String icon;
    public String iconPosition;
}
