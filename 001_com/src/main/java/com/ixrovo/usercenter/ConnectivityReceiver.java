package com.ixrovo.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

/**
 * Tells the login screen when the phone loses its network.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    private final LoginActivity activity;

    ConnectivityReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            Message.obtain(activity.uiHandler, 4099, context.getString(R.string.network_unavailable)).sendToTarget();
        }
    }
}
