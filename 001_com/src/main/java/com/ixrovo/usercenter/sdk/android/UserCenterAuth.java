package com.ixrovo.usercenter.sdk.android;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * The open id of the signed-in user at the account platform, which the user's account binds to.
 */
public class UserCenterAuth extends UserCenterApi {

    private static UserCenterAuth instance;

    protected UserCenterAuth(Context context) {
        super(context);
    }

    public static synchronized UserCenterAuth getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCenterAuth(context);
        }
        return instance;
    }

    /** renew: ask for a new open id rather than the one the user has. */
    public void requestOpenId(boolean renew, final OpenIdCallback callback) {
        send(request("user.requestOpenId", JkRequest.SECURITY_USER, "renew", String.valueOf(renew)), false, new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(0, null, data.optString("openId"));
            }

            @Override
            public void onError(int code, String message) {
                callback.onSuccess(code, message, null);
            }
        });
    }
}
