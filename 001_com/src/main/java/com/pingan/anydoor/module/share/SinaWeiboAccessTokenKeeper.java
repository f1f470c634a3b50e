/*
 * Stores one Weibo OAuth token in a named preferences file. Writing saves uid, token and expiry
 * under fixed keys, reading rebuilds a token from those keys, and clearing removes every entry in
 * the file. Each method returns early when the context is null.
 */
package com.pingan.anydoor.module.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaWeiboAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "pingan_anydoor_sina_share_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    /**
     * A null token is ignored, so any token saved earlier stays in place.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * Returns null only for a null context. If nothing was saved, the token has an empty uid, an
     * empty token and an expiry of 0.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        Oauth2AccessToken token = null;
        if (context == null) {
            return token;
        }

        token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);

        // The token setters are called in the same field order that writeAccessToken reads them
        // back.
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0L));

        return token;
    }

    /**
     * 清空 SharedPreferences 中 Token信息。
     *
     * @param context 应用程序上下文环境
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_APPEND);

        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this preferences file, not only the three token keys.
        editor.clear();
        editor.commit();
    }
}
