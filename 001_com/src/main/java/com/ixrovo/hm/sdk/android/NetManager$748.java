/*
 * Fetches the health records for a month as a Runnable by passing the stored yearMonth and
 * listener to NetManager.doGetHealthRecordVOsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$748 implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final long yearMonth;

    NetManager$748(NetManager manager, long yearMonth, OnResponseListener listener) {
        this.netManager = manager;
        this.yearMonth = yearMonth;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetHealthRecordVOsInner(this.yearMonth, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
