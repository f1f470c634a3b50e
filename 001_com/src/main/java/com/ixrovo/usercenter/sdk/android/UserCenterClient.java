package com.ixrovo.usercenter.sdk.android;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

/**
 * Sign-in with the code of a WeChat authorisation or the token of the one-account login page.
 */
public class UserCenterClient extends com.ixrovo.usercenter.data.api.UserCenterApi {

    private static UserCenterClient instance;

    protected UserCenterClient(Context context) {
        super(context);
    }

    public static synchronized UserCenterClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCenterClient(context);
        }
        return instance;
    }

    /** Registers the push token of the phone for the signed-in user. */
    public void registerPushToken(String token, UserCenterCallback callback) {
        PushTokenRegistrar.getInstance(context).registerPushToken(token, callback);
    }

    public void loginByWeixinCode(String code, Callback callback) {
        send(request("user.openIdLogin", JkRequest.SECURITY_NONE, "channelType", "WEIXIN", "code", code), true, callback);
    }

    public void loginByYizhangtongToken(String token, Callback callback) {
        send(request("user.yizhangtongLogin", JkRequest.SECURITY_NONE, "token", token), true, callback);
    }
}
