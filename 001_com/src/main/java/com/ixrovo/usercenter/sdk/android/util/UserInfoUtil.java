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

    public static String getWebToken(Context context) {
        return prefs(context).getString("web_token", null);
    }

    /** The signed-in user's data as the gateway gave it (JSON). */
    public static void saveUserData(Context context, String userData) {
        prefs(context).edit().putString("user_data", userData).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return getUserInfo(context) != null;
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public static String getToken(Context context) {
        return getUserInfo(context);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    /** The signed-in user's id as text, or null when no user signed in. */
    public static String getUserId(Context context) {
        long uid = getUid(context);
        return uid == 0 ? null : String.valueOf(uid);
    }

    /** Signs the user out: the kept user, tokens and data go. */
    public static void clearUserData(Context context) {
        prefs(context).edit().remove("token").remove("token_expire").remove("uid").remove("web_token")
                .remove("web_token_expire").remove("user_data").remove("credits").remove("login_type").apply();
    }

    /** The way the user signs in (2 WeChat, 4 QQ, 5 one-account, 8 Weibo; 0: by number). */
    public static void saveLoginType(Context context, int loginType) {
        prefs(context).edit().putInt("login_type", loginType).apply();
    }

    public static int getLoginType(Context context) {
        return prefs(context).getInt("login_type", 0);
    }

    public static String getPhoneNumber(Context context) {
        return getLastPhone(context);
    }

    public static void savePhoneNumber(Context context, String phoneNumber) {
        saveLastPhone(context, phoneNumber);
    }

    /** Whether an advert is loading (the splash waits for none). */
    public static void setAdLoading(Context context, boolean loading) {
        prefs(context).edit().putBoolean("ad_loading", loading).apply();
    }

    public static boolean canLoadSplash(Context context) {
        return !prefs(context).getBoolean("ad_loading", false);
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
