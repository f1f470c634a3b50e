/*
 * Adds several health records in one call as a Runnable by passing the stored list and listener to
 * NetManager.doBatchAddHealthRecordInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$763 implements Runnable {
    final NetManager netManager;
    /**
     * A raw List, passed on to the inner call exactly as it was given.
     */
    final List healthRecordVOs;
    final OnResponseListener listener;

    NetManager$763(NetManager manager, List healthRecordVOs, OnResponseListener listener) {
        this.netManager = manager;
        this.healthRecordVOs = healthRecordVOs;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doBatchAddHealthRecordInner(this.healthRecordVOs, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
