package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the verify-code screen to the screen while it is open.
 */
class ActivityMessageHandler extends Handler {
    private final WeakReference<VerifyCodeInputActivity> activityRef;

    ActivityMessageHandler(VerifyCodeInputActivity activity) {
        activityRef = new WeakReference<VerifyCodeInputActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VerifyCodeInputActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
