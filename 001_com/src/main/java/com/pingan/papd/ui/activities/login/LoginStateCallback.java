package com.pingan.papd.ui.activities.login;

import com.ixrovo.usercenter.sdk.android.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the sign-in check after the upstream SMS was sent: signed in, or checked again a few
 * times (the SMS may take a while) before the screen says that it failed.
 */
class LoginStateCallback implements UserCenterApi.Callback {
    static final int MAX_TRIES = 5;
    private final JKLoginActivity activity;

    LoginStateCallback(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.resetLoginState();
    }

    @Override
    public void onError(int code, String message) {
        activity.resendCounter++;
        if (activity.resendCounter < MAX_TRIES && activity.waitingServer) {
            new ServerResponseWatcher(activity).start();
        } else {
            activity.handler.sendEmptyMessage(JKLoginActivity.MESSAGE_SHOW_MESSAGE_STOP_COUNTDOWN);
        }
    }
}
