package com.pingan.papd.ui.activities.login;

import android.os.Message;

import com.ixrovo.usercenter.sdk.android.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.common.ErrorCode;

import org.json.JSONObject;

/** Answer of the registration of a new number: registered, the number has an account, or failed. */
class RegisterCallback implements UserCenterApi.Callback {
    private final JKLoginActivity activity;

    RegisterCallback(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.handler.sendEmptyMessage(JKLoginActivity.MESSAGE_CHECK_USER_STATUS_SUCCESS);
    }

    @Override
    public void onError(int code, String message) {
        if (code == ErrorCode.USER_EXIST) {
            activity.handler.sendEmptyMessage(JKLoginActivity.MESSAGE_CHECK_USER_STATUS);
        } else {
            Message.obtain(activity.handler, JKLoginActivity.MESSAGE_REGISTER_FAILED, message).sendToTarget();
        }
    }
}
