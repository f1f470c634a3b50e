/*
 * Fetches one health record as a Runnable by passing the stored record date and listener to
 * NetManager.doGetHealthRecordVOInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$745 implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final long recordDate;

    NetManager$745(NetManager manager, long recordDate, OnResponseListener listener) {
        this.netManager = manager;
        this.recordDate = recordDate;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetHealthRecordVOInner(this.recordDate, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
