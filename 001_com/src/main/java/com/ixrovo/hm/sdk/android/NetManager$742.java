/*
 * Runs the add-health-record work as a Runnable by passing the stored record date, start and end
 * flags and content to NetManager.doAddHealthRecordInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$742 implements Runnable {
    final String content;
    final boolean end;
    final OnResponseListener listener;
    final NetManager netManager;
    final long recordDate;
    final boolean start;

    NetManager$742(NetManager manager, long recordDate, boolean start, boolean end, String content, OnResponseListener listener) {
        this.netManager = manager;
        this.recordDate = recordDate;
        this.start = start;
        this.end = end;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doAddHealthRecordInner(this.recordDate, this.start, this.end, this.content, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
