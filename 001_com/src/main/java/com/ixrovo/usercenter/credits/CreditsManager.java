package com.ixrovo.usercenter.credits;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

import org.json.JSONObject;

/**
 * The signed-in user's credits (hm.queryUserCredit), kept for the screens that show them.
 */
public class CreditsManager extends UserCenterApi {

    private static CreditsManager instance;

    protected CreditsManager(Context context) {
        super(context);
    }

    public static synchronized CreditsManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CreditsManager(context);
        }
        return instance;
    }

    public void refresh() {
        send(request("hm.queryUserCredit", JkRequest.SECURITY_USER), false, new Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserInfoUtil.saveCredits(context, data.optLong("credit"));
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
