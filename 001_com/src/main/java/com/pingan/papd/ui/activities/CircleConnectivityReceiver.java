package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.NetworkUtil;

/** Shows the no-network bar of the message list while the phone is offline. */
class CircleConnectivityReceiver extends BroadcastReceiver {
    private final HealthCircleMsgActivity activity;

    CircleConnectivityReceiver(HealthCircleMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.errorLayout == null) {
            return;
        }
        activity.errorLayout.setVisibility(NetworkUtil.isNetworkAvailable(context) ? View.GONE : View.VISIBLE);
    }
}
