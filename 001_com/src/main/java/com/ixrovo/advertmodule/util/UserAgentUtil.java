package com.ixrovo.advertmodule.util;

import android.content.Context;

/**
 * The web view's user agent, saved once at start (StartupManager) and sent with booth requests.
 */
public class UserAgentUtil {

    private static final String PREFS = "ad_user_agent";
    private static final String KEY = "user_agent";

    public static String getUserAgent(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void saveUserAgent(Context context, String userAgent) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, userAgent).apply();
    }
}
