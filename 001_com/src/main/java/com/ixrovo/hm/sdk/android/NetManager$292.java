/*
 * Runs NetManager's my-group-list request as a task, hands any exception to NetManager's shared
 * handler with the same listener, and then prints its stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetMyGroupListListener;

class NetManager$292
implements Runnable {
    final NetManager netManager;
    final OnGetMyGroupListListener listener;

    NetManager$292(NetManager netManager, OnGetMyGroupListListener onGetMyGroupListListener) {
        this.netManager = netManager;
        this.listener = onGetMyGroupListListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetMyGroupListInner(this.listener);
        }
        catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
