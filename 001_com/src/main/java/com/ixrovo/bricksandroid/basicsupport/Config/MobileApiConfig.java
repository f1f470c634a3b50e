package com.ixrovo.bricksandroid.basicsupport.Config;

import android.content.SharedPreferences;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_RegisterResp;

/**
 * The signed-in user and the registered device as the gateway knows them (user id, user token,
 * web token, device token, seed key), kept in the settings file that ConfigReader reads.
 */
public class MobileApiConfig {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_WEB_TOKEN = "web_user_token";
    private static final String KEY_TOKEN_EXPIRE = "user_token_expire";
    private static final String KEY_DEVICE_TOKEN = "encrypt_device_token_newapi";
    private static final String KEY_SEED_KEY = "encrypt_seedkey";
    private static final String KEY_MOBILE = "mobile_phone";
    private static final String KEY_LOGIN_CODE = "user_login_code";
    private static final String KEY_USER_SOURCE = "user_source";
    private static final String KEY_GUEST_TYPE = "guest_type";

    private static MobileApiConfig instance;

    public static synchronized MobileApiConfig GetInstant() {
        if (instance == null) {
            instance = new MobileApiConfig();
        }
        return instance;
    }

    public long getUserId() {
        return ConfigReader.getLong(KEY_USER_ID, 0L);
    }

    public String getUserToken() {
        return ConfigReader.getString(KEY_USER_TOKEN, null);
    }

    public String getWebUserToken() {
        return ConfigReader.getString(KEY_WEB_TOKEN, null);
    }

    public String getDeviceToken() {
        return ConfigReader.getString(KEY_DEVICE_TOKEN, null);
    }

    public String GetDeviceToken() {
        return getDeviceToken();
    }

    /**
     * Keeps the device token and seed key that the gateway gave at device registration.
     */
    public void saveDeviceToken(String deviceToken, String seedKey) {
        SharedPreferences.Editor editor = ConfigWriter.edit();
        if (editor != null) {
            editor.putString(KEY_DEVICE_TOKEN, deviceToken).putString(KEY_SEED_KEY, seedKey).commit();
        }
    }

    /**
     * True while no user is signed in (no user id or no token).
     */
    public boolean needLogin() {
        String token = getUserToken();
        return getUserId() == 0 || token == null || token.length() == 0;
    }

    public int getGuestType() {
        return ConfigReader.getInt(KEY_GUEST_TYPE, 0);
    }

    public String getMobilePhone() {
        return ConfigReader.getString(KEY_MOBILE, null);
    }

    public void setMobilePhone(String mobile) {
        ConfigWriter.putString(KEY_MOBILE, mobile);
    }

    public String getUserLoginCode() {
        return ConfigReader.getString(KEY_LOGIN_CODE, null);
    }

    public void setUserLoginCode(String code) {
        ConfigWriter.putString(KEY_LOGIN_CODE, code);
    }

    public void saveLoginModel(Api_USER_LoginResp model) {
        saveLoginModel(model, ConfigReader.USER_SOURCE.Normal.ordinal());
    }

    /**
     * Keeps the user that the gateway signed in; source: a ConfigReader.USER_SOURCE ordinal.
     */
    public void saveLoginModel(Api_USER_LoginResp model, int source) {
        if (model == null) {
            return;
        }
        saveUser(model.uid, model.token, model.webToken, model.expire, source);
    }

    public void saveRegisterModel(Api_USER_RegisterResp model) {
        if (model == null) {
            return;
        }
        saveUser(model.uid, model.token, model.webToken, model.expire, ConfigReader.USER_SOURCE.Normal.ordinal());
    }

    private void saveUser(long uid, String token, String webToken, long expire, int source) {
        SharedPreferences.Editor editor = ConfigWriter.edit();
        if (editor != null) {
            editor.putLong(KEY_USER_ID, uid)
                    .putString(KEY_USER_TOKEN, token)
                    .putString(KEY_WEB_TOKEN, webToken)
                    .putLong(KEY_TOKEN_EXPIRE, expire)
                    .putInt(KEY_USER_SOURCE, source)
                    .commit();
            // the health SDK's copy of the user, as its token renewal keeps it
            com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil.setUserTokenAndExpireTime(JkConfigManager.getInstance().getContext(), token, expire);
            com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil.setUid(JkConfigManager.getInstance().getContext(), uid);
        }
    }

    /**
     * Forgets the user's id and tokens.
     */
    public void cleanUserLogInfo() {
        SharedPreferences.Editor editor = ConfigWriter.edit();
        if (editor != null) {
            editor.remove(KEY_USER_ID).remove(KEY_USER_TOKEN).remove(KEY_WEB_TOKEN)
                    .remove(KEY_TOKEN_EXPIRE).remove(KEY_USER_SOURCE).commit();
        }
    }

    public void logout() {
        cleanUserLogInfo();
        if (JkConfigManager.getInstance().getContext() != null) {
            com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil.logout(JkConfigManager.getInstance().getContext());
        }
    }

    /**
     * Forgets the device's registration (the next request registers again).
     */
    public void clearDtkAndSeedKey() {
        SharedPreferences.Editor editor = ConfigWriter.edit();
        if (editor != null) {
            editor.remove(KEY_DEVICE_TOKEN).remove(KEY_SEED_KEY).commit();
        }
    }
}
