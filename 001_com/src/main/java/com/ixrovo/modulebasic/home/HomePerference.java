package com.ixrovo.modulebasic.home;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app stored about the home page: the type the server determined, the last home type
 * that was opened and whether that was the VIP home.
 */
public class HomePerference {

    private static final String PREFS = "home_preference";
    private static final String KEY_SERVER_HOME_TYPE = "server_home_type";
    private static final String KEY_LAST_HOME_TYPE = "last_home_type";
    private static final String KEY_LAST_OPEN_VIP_HOME = "last_open_vip_home";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The home type the server determined for a new user. */
    public static void setHomeType(Context context, String serverType) {
        prefs(context).edit().putString(KEY_SERVER_HOME_TYPE, serverType).apply();
    }

    public static String getServerHomeType(Context context) {
        return prefs(context).getString(KEY_SERVER_HOME_TYPE, "");
    }

    public static void setLastHomeType(Context context, int type) {
        prefs(context).edit().putInt(KEY_LAST_HOME_TYPE, type).apply();
    }

    public static int getLastHomeType(Context context) {
        return prefs(context).getInt(KEY_LAST_HOME_TYPE, 0);
    }

    public static void setLastOpenVipHome(Context context, boolean vip) {
        prefs(context).edit().putBoolean(KEY_LAST_OPEN_VIP_HOME, vip).apply();
    }

    public static boolean isLastOpenVipHome(Context context) {
        return prefs(context).getBoolean(KEY_LAST_OPEN_VIP_HOME, false);
    }
}
