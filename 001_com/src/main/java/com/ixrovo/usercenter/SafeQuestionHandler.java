package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the safe-question screen to the screen while it is open.
 */
class SafeQuestionHandler extends Handler {
    private final WeakReference<CheckSafeQuestionActivity> activityRef;

    SafeQuestionHandler(CheckSafeQuestionActivity activity) {
        activityRef = new WeakReference<CheckSafeQuestionActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        CheckSafeQuestionActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
