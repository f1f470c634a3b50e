/*
 * Syncs a month's health records as a Runnable by passing the stored yearMonth and listener to
 * NetManager.doSyncHealthRecordVOsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$760 implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final long yearMonth;

    NetManager$760(NetManager manager, long yearMonth, OnResponseListener listener) {
        this.netManager = manager;
        this.yearMonth = yearMonth;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doSyncHealthRecordVOsInner(this.yearMonth, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
