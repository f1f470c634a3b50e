package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.sdk.android.common.ErrorCode;

import org.json.JSONObject;

/**
 * Answer of a registration, posted to the screen that asked: the login screen (4102 registered,
 * 4103 the number has an account, 4098 failed), the user-exists screen (0 registered, 1 failed)
 * or the verify-code screen (4101 registered, 4102 the number has an account, 4097 failed).
 */
class RegisterCallback implements UserCenterApi.Callback {
    private final Handler handler;
    private final int success;
    private final int exists;
    private final int failure;

    RegisterCallback(LoginActivity activity) {
        this(activity.uiHandler, 4102, 4103, 4098);
    }

    RegisterCallback(UserExistedActivity activity) {
        this(activity.handler, 0, 1, 1);
    }

    RegisterCallback(VerifyCodeInputActivity activity) {
        this(activity.handler, 4101, 4102, 4097);
    }

    private RegisterCallback(Handler handler, int success, int exists, int failure) {
        this.handler = handler;
        this.success = success;
        this.exists = exists;
        this.failure = failure;
    }

    @Override
    public void onSuccess(JSONObject data) {
        handler.sendEmptyMessage(success);
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(handler, code == ErrorCode.USER_EXIST ? exists : failure, message).sendToTarget();
    }
}
