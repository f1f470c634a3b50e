package com.pingan.consultation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The consult chat's network changes: while a video call runs and the phone goes off line, the
 * chat's handler gets the network error (1), which ends the call.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final NewConsultChatActivity activity;

    ConnectivityReceiver(NewConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && activity.videoManager != null && activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
