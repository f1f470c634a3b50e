package com.ixrovo.usercenter.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.modulebasic.user.common.UserInfoUtil;

/**
 * Ties the device's push token to the signed-in user. A token can only be registered for a
 * signed-in user; the registered token is kept per user in the "push_token" preferences.
 */
public class PushTokenRegistrar {

    public static final int ERROR_NO_TOKEN = -1;
    public static final int ERROR_NOT_LOGGED_IN = -2;

    private static final String PREFS = "push_token";
    private static final String KEY_TOKEN = "token_";

    private static PushTokenRegistrar instance;

    private final Context context;

    private PushTokenRegistrar(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushTokenRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new PushTokenRegistrar(context);
        }
        return instance;
    }

    public void registerPushToken(String token, UserCenterCallback callback) {
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError(ERROR_NO_TOKEN, "empty push token");
            }
            return;
        }
        if (!UserInfoUtil.isLogin(context)) {
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        String uid = UserInfoUtil.getUserId(context);
        prefs().edit().putString(KEY_TOKEN + uid, token).apply();
        if (callback != null) {
            callback.onSuccess(uid, UserInfoUtil.getPhoneNumber(context));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
