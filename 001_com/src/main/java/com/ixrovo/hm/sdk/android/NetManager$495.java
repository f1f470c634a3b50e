/*
 * Runs the notification lookup by passing the captured mid and the listener to
 * doGetNotificationByMidInner. An exception of any kind is handed with the listener to
 * handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// getNotificationByMid
class NetManager$495 implements Runnable {

    final NetManager netManager;
    final long mid;
    final OnResponseListener lsn;

    NetManager$495(NetManager netmanager, long mid, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.mid = mid;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doGetNotificationByMidInner(mid, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
