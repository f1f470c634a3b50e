package com.ixrovo.usercenter.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as the user center keeps it: tokens and their expiry, id, channel and
 * status (members that the SDK's login and token renewal call).
 */
public class UserInfoUtil {

    private static final String PREFS = "usercenter_user_info";

    /** Status of the account. */
    public enum UserStatus {
        NORMAL, LOCKED, BLACK
    }

    private UserInfoUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToken(Context context, String token, long expire) {
        prefs(context).edit().putString("token", token).putLong("token_expire", expire).apply();
    }

    public static void saveUid(Context context, long uid) {
        prefs(context).edit().putLong("uid", uid).apply();
    }

    public static void saveChannelName(Context context, String channelName) {
        prefs(context).edit().putString("channel_name", channelName).apply();
    }

    public static void saveChannelId(Context context, int channelId) {
        prefs(context).edit().putInt("channel_id", channelId).apply();
    }

    public static void saveUserStatus(Context context, int status) {
        prefs(context).edit().putInt("user_status", status).apply();
    }

    /** The web token of the H5 pages and when it expires. */
    public static void setWbTokenAndExpireTime(Context context, String webToken, long expire) {
        prefs(context).edit().putString("web_token", webToken).putLong("web_token_expire", expire).apply();
    }

    public static long getTokenExpire(Context context) {
        return prefs(context).getLong("token_expire", 0);
    }

    /** The token of the signed-in user, or null when no user signed in. */
    public static String getUserInfo(Context context) {
        return prefs(context).getString("token", null);
    }

    public static long getUid(Context context) {
        return prefs(context).getLong("uid", 0);
    }

    /** The phone number that signed in or registered last. */
    public static String getLastPhone(Context context) {
        return prefs(context).getString("last_phone", null);
    }

    public static void saveLastPhone(Context context, String phone) {
        prefs(context).edit().putString("last_phone", phone).apply();
    }

    public static void saveWebUserToken(Context context, String webToken, long expire) {
        setWbTokenAndExpireTime(context, webToken, expire);
    }
}
