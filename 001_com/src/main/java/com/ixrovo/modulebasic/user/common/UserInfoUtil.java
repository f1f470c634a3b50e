package com.ixrovo.modulebasic.user.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.modulebasic.user.model.UserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's session and profile flags, kept in the user center's preferences
 * ("usercenter_user_info", which the login answer writes through the user center's UserInfoUtil):
 * token, uid, channel, login type, phone numbers, privacy consent and the role codes of the user's
 * bitmap (comma-separated codes such as VIP or ENTERPRISE, as the profile answer gives them).
 */
public class UserInfoUtil {

    public enum UserStatus {
        NORMAL, LOCKED, BLACK
    }

    public static final String ROLE_VIP = "VIP";
    public static final String ROLE_ENTERPRISE = "ENTERPRISE";
    public static final String ROLE_ENTERPRISE_CARD = "ENTERPRISE_CARD";
    public static final String ROLE_MEDICAL = "MEDICAL";
    public static final String ROLE_HEALTH = "HEALTH";
    public static final String ROLE_PERSONAL_DOCTOR = "PERSONAL_DOCTOR";
    public static final String ROLE_PD = "PD";
    public static final String ROLE_DOCTOR = "DOCTOR";
    public static final String ROLE_VERIFIED = "VERIFIED";
    public static final String ROLE_OLD_USER = "OLD_USER";

    private static final String PREFS = "usercenter_user_info";
    private static final String PREFS_APP = "user_app_state";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_EXPIRE = "token_expire";
    private static final String KEY_WEB_TOKEN = "web_token";
    private static final String KEY_WEB_TOKEN_EXPIRE = "web_token_expire";
    private static final String KEY_UID = "uid";
    private static final String KEY_CHANNEL_NAME = "channel_name";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_USER_STATUS = "user_status";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_PHONE = "phone_number";
    private static final String KEY_USER_BITMAP = "user_bitmap";
    private static final String KEY_USER_INFO = "user_info_json";
    private static final String KEY_FIRST_LOGIN = "first_login";

    // Kept over a logout: consent, the last phone number and the splash state.
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_PRIVACY_PENDING = "privacy_agreement_pending";
    private static final String KEY_LAST_PHONE = "last_phone";
    private static final String KEY_AD_LOADING = "ad_loaded";

    // A caller without a context of its own (a fragment before it is attached) reads the app's.
    private static Context appContext(Context context) {
        return context != null ? context.getApplicationContext() : BSBaseApplication.getAppContext();
    }

    private static SharedPreferences prefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences appPrefs(Context context) {
        return appContext(context).getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
    }

    // ---- session ----

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveToken(Context context, String token, long expire) {
        prefs(context).edit().putString(KEY_TOKEN, token).putLong(KEY_TOKEN_EXPIRE, expire).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static long getTokenExpire(Context context) {
        return prefs(context).getLong(KEY_TOKEN_EXPIRE, 0L);
    }

    public static void saveWebUserToken(Context context, String webToken, long expire) {
        prefs(context).edit().putString(KEY_WEB_TOKEN, webToken).putLong(KEY_WEB_TOKEN_EXPIRE, expire).apply();
    }

    public static void setWbTokenAndExpireTime(Context context, String wbToken, long expireTime) {
        saveWebUserToken(context, wbToken, expireTime);
    }

    public static void saveUid(Context context, long uid) {
        prefs(context).edit().putLong(KEY_UID, uid).apply();
    }

    public static String getUserId(Context context) {
        long uid = prefs(context).getLong(KEY_UID, 0L);
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public static void saveChannelName(Context context, String channelName) {
        prefs(context).edit().putString(KEY_CHANNEL_NAME, channelName).apply();
    }

    public static void saveChannelId(Context context, int channelId) {
        prefs(context).edit().putInt(KEY_CHANNEL_ID, channelId).apply();
    }

    public static void saveUserStatus(Context context, int status) {
        prefs(context).edit().putInt(KEY_USER_STATUS, status).apply();
    }

    public static void saveLoginType(Context context, int loginType) {
        prefs(context).edit().putInt(KEY_LOGIN_TYPE, loginType).apply();
    }

    public static int getLoginType(Context context) {
        return prefs(context).getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void savePhoneNumber(Context context, String phoneNumber) {
        prefs(context).edit().putString(KEY_PHONE, phoneNumber).apply();
    }

    public static String getPhoneNumber(Context context) {
        return prefs(context).getString(KEY_PHONE, "");
    }

    public static void saveLastPhone(Context context, String phoneNumber) {
        appPrefs(context).edit().putString(KEY_LAST_PHONE, phoneNumber).apply();
    }

    public static String getLastPhone(Context context) {
        return appPrefs(context).getString(KEY_LAST_PHONE, "");
    }

    /** Logged in: a token and a uid are stored and the account is not locked. */
    public static boolean isLogin(Context context) {
        SharedPreferences sp = prefs(context);
        return !TextUtils.isEmpty(sp.getString(KEY_TOKEN, null))
                && sp.getLong(KEY_UID, 0L) > 0
                && sp.getInt(KEY_USER_STATUS, UserStatus.NORMAL.ordinal()) == UserStatus.NORMAL.ordinal();
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    public static boolean shouldSkipTokenRegister(Context context) {
        return !isLogin(context);
    }

    public static void setFirstLogin(Context context, boolean firstLogin) {
        prefs(context).edit().putBoolean(KEY_FIRST_LOGIN, firstLogin).apply();
    }

    public static boolean isFirstLogin(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_LOGIN, false);
    }

    /** Drops the session and profile of the signed-in user; consent and the last phone stay. */
    public static void clearUserData(Context context) {
        prefs(context).edit().clear().apply();
    }

    // ---- profile ----

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (userInfo == null) {
            editor.remove(KEY_USER_INFO);
        } else {
            editor.putString(KEY_USER_INFO, new Gson().toJson(userInfo));
            editor.putString(KEY_USER_BITMAP, userInfo.bitmap);
        }
        editor.apply();
    }

    public static UserInfo getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveUserBitmap(Context context, String bitmap) {
        prefs(context).edit().putString(KEY_USER_BITMAP, bitmap).apply();
    }

    public static String getUserBitmapInfo(Context context) {
        return prefs(context).getString(KEY_USER_BITMAP, "");
    }

    private static boolean hasRole(Context context, String role) {
        String bitmap = getUserBitmapInfo(context);
        if (TextUtils.isEmpty(bitmap)) {
            return false;
        }
        List<String> roles = Arrays.asList(bitmap.split(","));
        for (String r : roles) {
            if (role.equalsIgnoreCase(r.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVipUser(Context context) {
        return hasRole(context, ROLE_VIP);
    }

    public static boolean isEnterpriseUser(Context context) {
        return hasRole(context, ROLE_ENTERPRISE);
    }

    public static boolean hasEnterpriseCard(Context context) {
        return hasRole(context, ROLE_ENTERPRISE_CARD);
    }

    public static boolean hasEnterprisePrivilege(Context context) {
        return isEnterpriseUser(context) || hasEnterpriseCard(context);
    }

    public static boolean isMedicalUser(Context context) {
        return hasRole(context, ROLE_MEDICAL);
    }

    public static boolean isHealthUser(Context context) {
        return hasRole(context, ROLE_HEALTH);
    }

    public static boolean isPersonalDoctor(Context context) {
        return hasRole(context, ROLE_PERSONAL_DOCTOR);
    }

    public static boolean hasPrivateDoctor(Context context) {
        return isPersonalDoctor(context);
    }

    public static boolean hasPersonalPrivilege(Context context) {
        return isPersonalDoctor(context) || isVipUser(context);
    }

    public static boolean isPdUser(Context context) {
        return hasRole(context, ROLE_PD);
    }

    public static boolean isDoctor(Context context) {
        return hasRole(context, ROLE_DOCTOR);
    }

    public static boolean isVerified(Context context) {
        return hasRole(context, ROLE_VERIFIED);
    }

    public static boolean isOldUser(Context context) {
        return hasRole(context, ROLE_OLD_USER);
    }

    // ---- privacy consent ----

    public static boolean isPrivacyAgreed(Context context) {
        return appPrefs(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context) {
        appPrefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
    }

    public static void setPrivacyDeclined(Context context) {
        appPrefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, false)
                .putBoolean(KEY_PRIVACY_PENDING, false).apply();
    }

    /** Consent given on this device that the server has not yet been told of. */
    public static void setPrivacyAgreementPending(Context context, boolean pending) {
        appPrefs(context).edit().putBoolean(KEY_PRIVACY_PENDING, pending).apply();
    }

    public static boolean isPrivacyAgreementPending(Context context) {
        return appPrefs(context).getBoolean(KEY_PRIVACY_PENDING, false);
    }

    /** Shows the privacy protocol screen again (from the settings). */
    public static void openPrivacyProtocol(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.pingan.papd.ui.activities.login.PrivacyProtocolActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- splash ad ----

    /** Set true once the splash ad image has been downloaded. */
    public static void setAdLoading(Context context, boolean loaded) {
        appPrefs(context).edit().putBoolean(KEY_AD_LOADING, loaded).apply();
    }

    public static boolean canLoadSplash(Context context) {
        return appPrefs(context).getBoolean(KEY_AD_LOADING, false);
    }
}
