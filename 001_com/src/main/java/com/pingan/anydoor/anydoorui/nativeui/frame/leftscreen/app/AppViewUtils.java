package com.pingan.anydoor.anydoorui.nativeui.frame.leftscreen.app;

import com.pingan.anydoor.anydoorui.module.app.model.AppInfo;

/**
 * Colours of the app rows.
 */
public class AppViewUtils {
    private static final String[] COLORS = {"#3C8CE7", "#E65A3C", "#4CAF50", "#FF9800", "#9C27B0", "#00BCD4"};

    /**
     * Gives an app without a colour one of the row colours, the same for the same app id.
     */
    public static void applyBgColor(AppInfo appInfo) {
        String key = appInfo.appId == null ? "" : appInfo.appId;
        appInfo.bgColor = COLORS[(key.hashCode() & 0x7fffffff) % COLORS.length];
    }
}
