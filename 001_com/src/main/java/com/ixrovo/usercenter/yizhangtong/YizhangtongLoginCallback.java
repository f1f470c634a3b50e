package com.ixrovo.usercenter.yizhangtong;

import android.os.Message;
import android.widget.Toast;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the sign-in with the one-account token: the signed-in user's id goes to the screen
 * (4097); a failure shows the gateway's text and closes the screen.
 */
class YizhangtongLoginCallback implements UserCenterApi.Callback {
    private final YizhangtongLoginSucActivity activity;

    YizhangtongLoginCallback(YizhangtongLoginSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        Message.obtain(activity.loginHelper, 4097, String.valueOf(data.optLong("uid"))).sendToTarget();
    }

    @Override
    public void onError(int code, String message) {
        activity.hideLoading();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
