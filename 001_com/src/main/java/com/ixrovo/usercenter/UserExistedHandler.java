package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the user-exists screen to the screen while it is open.
 */
class UserExistedHandler extends Handler {
    private final WeakReference<UserExistedActivity> activityRef;

    UserExistedHandler(UserExistedActivity activity) {
        activityRef = new WeakReference<UserExistedActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserExistedActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
