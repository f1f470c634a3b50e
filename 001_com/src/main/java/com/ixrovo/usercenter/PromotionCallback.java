package com.ixrovo.usercenter;

import android.os.Message;
import android.text.TextUtils;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the login screen's promotion request: its text is shown (65552).
 */
class PromotionCallback implements UserCenterApi.Callback {
    private final LoginActivity activity;

    PromotionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        String text = data.optString("text");
        if (!TextUtils.isEmpty(text)) {
            Message.obtain(activity.uiHandler, 65552, text).sendToTarget();
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
