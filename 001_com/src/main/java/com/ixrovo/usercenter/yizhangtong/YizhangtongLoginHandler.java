package com.ixrovo.usercenter.yizhangtong;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the one-account sign-in to its screen while the screen is open.
 */
class YizhangtongLoginHandler extends Handler {
    private final WeakReference<YizhangtongLoginSucActivity> activityRef;

    YizhangtongLoginHandler(YizhangtongLoginSucActivity activity) {
        activityRef = new WeakReference<YizhangtongLoginSucActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        YizhangtongLoginSucActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.dispatchMessage(msg);
        }
    }
}
