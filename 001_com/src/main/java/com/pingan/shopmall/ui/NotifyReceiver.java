package com.pingan.shopmall.ui;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.BaseApplication;

/**
 * Receiver of a shop screen while it is resumed: a credits notification is shown by the
 * application over this screen; the other broadcasts of its filter need nothing here.
 */
class NotifyReceiver extends BroadcastReceiver {
    private final Activity activity;

    NotifyReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixrovo.usercenter.action_notify_credits".equals(intent.getAction())) {
            Application app = activity.getApplication();
            if (app instanceof BaseApplication) {
                ((BaseApplication) app).handleCreditsNotification(activity, intent);
            }
        }
    }
}
