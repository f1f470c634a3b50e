/*
 * Keeps two stored safe-browsing switches, an overall one and a manual one, both on by default;
 * isSafeBrowseEnabled reports on only when both are on.
 */
package com.ixrovo.usercenter.utils;

import android.content.Context;

import com.ixrovo.support.util.SharedPreferenceUtil;

public class H5SafeBrowseSetting {

    public static void setSafeBrowse(Context context, boolean running) {
        SharedPreferenceUtil.putBoolean(context, "log_status", "enable-safe-browse", running);
        if (!running) {
            //关闭时，一定关闭手动开关，保证开关2者同步起来
            setManualSafeBrowse(context, running);
        }
    }

    public static boolean isSafeBrowseEnabled(Context context) {
        boolean open = isManualSafeBrowse(context);
        boolean safeBrowse = SharedPreferenceUtil.getBoolean(context, "log_status", "enable-safe-browse", true);
        // Works the same as overall && manual: overall true with manual false gives false, and
        // overall false gives false whatever manual holds.
        return safeBrowse ? open : safeBrowse;
    }

    /**
     * 是否开启手动检测功能
     * @param context
     * @param openTrigger
     */
    public static void setManualSafeBrowse(Context context, boolean openTrigger) {
        SharedPreferenceUtil.putBoolean(context, "log_status", "enable-safe-browse-manual", openTrigger);
    }

    public static boolean isManualSafeBrowse(Context context) {
        return SharedPreferenceUtil.getBoolean(context, "log_status", "enable-safe-browse-manual", true);
    }
}
