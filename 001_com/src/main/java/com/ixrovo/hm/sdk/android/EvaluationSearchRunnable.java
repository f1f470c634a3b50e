/*
 * Captures a key with page number and size and, when run, calls NetManager.doEvaluationSearchInner
 * with them and the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class EvaluationSearchRunnable implements Runnable {

    final NetManager netManager;

    final String key;

    final int pageNo;

    final int pageSize;

    final OnResponseListener lsn;

    EvaluationSearchRunnable(NetManager netManager, String key, int pageNo, int pageSize, OnResponseListener lsn) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions go to handlerRequestException with the listener rather than leaving run, and
        // are then printed.
        try {
            netManager.doEvaluationSearchInner(key, pageNo, pageSize, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
