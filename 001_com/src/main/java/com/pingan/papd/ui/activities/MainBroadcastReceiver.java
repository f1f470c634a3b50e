package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.usercenter.credits.CreditsManager;

/**
 * The old home's receiver while it is in front: a new message updates the message tab's badge,
 * a credits notice reloads the user's credits.
 */
class MainBroadcastReceiver extends BroadcastReceiver {
    private final MainActivityNew activity;

    MainBroadcastReceiver(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ixrovo.usercenter.action_notify_credits".equals(intent.getAction())) {
            CreditsManager.getInstance(context).refresh();
        } else {
            new UnReadMsgCountTask(activity, context).execute(new Integer[0]);
        }
    }
}
