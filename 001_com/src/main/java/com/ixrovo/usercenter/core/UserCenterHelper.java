package com.ixrovo.usercenter.core;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

import org.json.JSONObject;

/**
 * The signed-in user's data as the gateway has it (user.getUserInfo): kept for the screens that
 * show it.
 */
public class UserCenterHelper extends UserCenterApi {

    private static UserCenterHelper instance;

    protected UserCenterHelper(Context context) {
        super(context);
    }

    public static synchronized UserCenterHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserCenterHelper(context);
        }
        return instance;
    }

    public void refreshUserData() {
        send(request("user.getUserInfo", JkRequest.SECURITY_USER), false, new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserInfoUtil.saveUserData(context, data.toString());
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
