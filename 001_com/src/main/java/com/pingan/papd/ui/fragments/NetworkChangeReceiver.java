package com.pingan.papd.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovo.hm.sdk.android.util.NetworkUtil;

/** A change of the network shows or hides the alarm list's no-network bar. */
class NetworkChangeReceiver extends BroadcastReceiver {

    private final VoiceAlarmListFragment fragment;

    NetworkChangeReceiver(VoiceAlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.noNetworkView != null) {
            fragment.noNetworkView.setVisibility(NetworkUtil.isNetworkAvailable(context) ? View.GONE : View.VISIBLE);
        }
    }
}
