package com.pingan.papd.ui.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.pingan.papd.R;

/** Tells the login screen when the phone loses its network: the waiting dialog closes. */
class ConnectivityReceiver extends BroadcastReceiver {
    private final JKLoginActivity activity;

    ConnectivityReceiver(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            activity.handler.sendEmptyMessage(JKLoginActivity.MESSAGE_NETWORK_CHANGED);
            Message.obtain(activity.handler, JKLoginActivity.MESSAGE_TOAST, 0, 0,
                    context.getString(R.string.network_unavailable)).sendToTarget();
        }
    }
}
