package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.util.ToastUtil;

import org.json.JSONObject;

/**
 * Answer of setting the signed-in user's password: the screen closes with RESULT_OK, or 1 shows
 * the gateway's text.
 */
class SetPasswordCallback implements UserCenterApi.Callback {
    private final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        ToastUtil.show(activity, R.string.uc_pwd_set_success);
        activity.setResult(SetPasswordActivity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.handler, 1, message).sendToTarget();
    }
}
