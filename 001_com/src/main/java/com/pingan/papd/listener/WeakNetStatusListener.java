/*
 * Network-state listener that turns a weak-network signal into a global broadcast with the action
 * android.pajk.networkstatus.weak, sent only while the app is in the foreground.
 */
package com.pingan.papd.listener;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.bricksandroid.basicsupport.monitor.INetworkStateListener;
import com.ixrovo.support.util.PackageInfoUtil;

public class WeakNetStatusListener implements INetworkStateListener{
    private Context context;

    public WeakNetStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onNetworkStateChanged(boolean isWeaknet) {
        // A change back to a normal network sends nothing, and a weak signal while in the
        // background is dropped.
        if (isWeaknet && PackageInfoUtil.isForeground(context)) {
            context.sendBroadcast(new Intent("android.pajk.networkstatus.weak"));
        }
    }
}
