package com.ixrovo.usercenter.sdk.android;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;

import org.json.JSONObject;

/**
 * The login screen's gateway calls: those of the user center, sign-in with a QQ or Weibo token,
 * the upstream SMS (the number and text the phone sends to sign in) and the promotion text.
 */
public class UserCenterApi extends com.ixrovo.usercenter.data.api.UserCenterApi {

    private static UserCenterApi instance;

    private String upstreamPhone;
    private String upstreamContent;

    protected UserCenterApi(Context context) {
        super(context);
    }

    public static synchronized UserCenterApi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCenterApi(context);
        }
        return instance;
    }

    public void requestVerifyCode(String phoneNumber, String type, Callback callback) {
        requestDynamicCode(phoneNumber, type, callback);
    }

    public void loginByQq(String accessToken, Callback callback) {
        send(request("user.openIdLogin", JkRequest.SECURITY_NONE, "channelType", "QQ", "code", accessToken), true, callback);
    }

    public void loginByWeibo(String accessToken, Callback callback) {
        send(request("user.openIdLogin", JkRequest.SECURITY_NONE, "channelType", "WEIBO", "code", accessToken), true, callback);
    }

    public void loginWithQq(String accessToken, Callback callback) {
        loginByQq(accessToken, callback);
    }

    public void loginWithWeibo(String accessToken, Callback callback) {
        loginByWeibo(accessToken, callback);
    }

    public void checkLoginState(boolean register, Callback callback) {
        queryLoginStatus(register, callback);
    }

    /**
     * Asks for the upstream SMS of the number (upstreamSmsPhoneNumber, smsContent) and keeps it,
     * so that queryLoginStatus can sign in once the phone has sent it.
     */
    public void requestUpstreamSms(final String phoneNumber, final Callback callback) {
        send(request("user.getUpstreamSmsInfo", JkRequest.SECURITY_NONE, "mobile", phoneNumber), false, new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                upstreamPhone = phoneNumber;
                upstreamContent = data.optString("smsContent");
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Whether the upstream SMS signed the number in: signs in with it (register: register the
     * number first where it has no account).
     */
    public void queryLoginStatus(boolean register, Callback callback) {
        if (register) {
            register(upstreamPhone, upstreamContent, false, callback);
        } else {
            loginByVerifyCode(upstreamPhone, upstreamContent, callback);
        }
    }

    /** The address of the one-account login page (answer field "value"). */
    public void acquireYizhangtongUrl(Callback callback) {
        send(request("user.acquireYizhangRegisterUrl", JkRequest.SECURITY_NONE), false, callback);
    }

    /** The promotion text of the login screen (answer field "text"). */
    public void fetchPromotion(Callback callback) {
        send(request("user.getLoginPromotion", JkRequest.SECURITY_NONE), false, callback);
    }
}
