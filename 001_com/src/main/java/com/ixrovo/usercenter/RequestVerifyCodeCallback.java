package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the code request of the phone number screen: 0 goes on to the code entry, 1 shows
 * the gateway's text.
 */
class RequestVerifyCodeCallback implements UserCenterApi.Callback {
    private final PhoneNumberInputActivity activity;

    RequestVerifyCodeCallback(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.handler, 1, message).sendToTarget();
    }
}
