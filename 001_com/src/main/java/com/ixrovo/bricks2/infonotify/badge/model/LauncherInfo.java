package com.ixrovo.bricks2.infonotify.badge.model;

import android.content.ComponentName;

/**
 * The information of phone
 */
public class LauncherInfo {
    /**
     * The default launcher Name
     */
    public String launcherName;
    /**
     * The component name
     */
    public ComponentName componentName;
    /**
     * The phone model name
     */
    public String phoneModelName;
    /**
     * The manufacturer name
     */
    public String phoneManufacturer;
    /**
     * The phone system version
     */
    public int phoneSystemVersion;

    @Override
    public String toString() {
        return String.format(
                "The launcher Name: %s\r\nphoneModelName: %s\r\nphoneManufacturer: %s\r\n" +
                        "phoneSystemVersion: %d\r\ncomponentName: %s",
                launcherName, phoneModelName, phoneManufacturer, phoneSystemVersion, componentName.toString());
    }
}
