package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.common.ErrorCode;

import org.json.JSONObject;

/**
 * Answer of the sign-in of the verify-code screen: 4103 signed in; a number without an account
 * offers to register; other failures show the gateway's text (4097).
 */
class LoginCallback implements UserCenterApi.Callback {
    private final VerifyCodeInputActivity activity;

    LoginCallback(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.handler.sendEmptyMessage(4103);
    }

    @Override
    public void onError(int code, String message) {
        activity.dismissProgress();
        if (code == ErrorCode.MOBILE_NOT_REGISTERED) {
            activity.showNotRegisteredDialog();
        } else {
            Message.obtain(activity.handler, 4097, message).sendToTarget();
        }
    }
}
