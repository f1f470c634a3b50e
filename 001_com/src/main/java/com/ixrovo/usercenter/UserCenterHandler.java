package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the user center screen to the screen while it is open.
 */
class UserCenterHandler extends Handler {
    private final WeakReference<UserCenterActivity> activityRef;

    UserCenterHandler(UserCenterActivity activity) {
        activityRef = new WeakReference<UserCenterActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserCenterActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
