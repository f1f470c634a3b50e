package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the password screen to the screen while it is open.
 */
class SetPasswordHandler extends Handler {
    private final WeakReference<SetPasswordActivity> activityRef;

    SetPasswordHandler(SetPasswordActivity activity) {
        activityRef = new WeakReference<SetPasswordActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SetPasswordActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
