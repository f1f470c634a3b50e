/*
 * Reports internal error 4101 to the listener, with the localized network_unavailable string taken
 * from NetManager's context; when there is no listener, it does nothing.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;

class NetManager$30
implements Runnable {
    final NetManager netManager;
    final OnInitLoginInfoListener val$listener;

    NetManager$30(NetManager netManager, OnInitLoginInfoListener onInitLoginInfoListener) {
        this.netManager = netManager;
        this.val$listener = onInitLoginInfoListener;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onInernError(4101, this.netManager.mContext.getString(R.string.network_unavailable));
        }
    }
}
