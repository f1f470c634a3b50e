package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands the messages of the phone number screen to the screen while it is open.
 */
class PhoneNumberInputHandler extends Handler {
    private final WeakReference<PhoneNumberInputActivity> activityRef;

    PhoneNumberInputHandler(PhoneNumberInputActivity activity) {
        activityRef = new WeakReference<PhoneNumberInputActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PhoneNumberInputActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.handleMessage(msg);
        }
    }
}
