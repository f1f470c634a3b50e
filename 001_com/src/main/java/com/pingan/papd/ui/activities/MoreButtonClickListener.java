package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.NetworkUtil;

/** The connectivity receiver of the system message list: shows its no-network bar while the phone is offline. */
class MoreButtonClickListener extends BroadcastReceiver {
    private final SystemMessageActivity activity;

    MoreButtonClickListener(SystemMessageActivity activity) {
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
