package com.pingan.im.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.util.Preference;
import com.pingan.BaseApplication;

/**
 * The user center's broadcasts while an IM screen is in front: an expired device (the account
 * signed in elsewhere) and a credits notification go to the app, with the screen.
 */
class NoActiveDeviceReceiver extends BroadcastReceiver {

    private final Activity activity;

    NoActiveDeviceReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Application app = activity.getApplication();
        if (!(app instanceof BaseApplication)) {
            return;
        }
        if (Preference.BC_ACTION_NO_ACTIVE_DEVICE.equals(intent.getAction())) {
            ((BaseApplication) app).handleDeviceExpired(activity);
        } else if ("com.ixrovo.usercenter.action_notify_credits".equals(intent.getAction())) {
            ((BaseApplication) app).handleCreditsNotification(activity, intent);
        }
    }
}
