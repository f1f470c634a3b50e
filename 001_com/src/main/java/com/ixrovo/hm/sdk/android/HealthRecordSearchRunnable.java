/*
 * Packages a keyed, paged request and, when run, passes the key, page number, page size and
 * listener to NetManager.doHealthRecordSearchInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HealthRecordSearchRunnable implements Runnable {

    final NetManager netManager;

    final String key;

    final int pageNo;

    final int pageSize;

    final OnResponseListener lsn;

    HealthRecordSearchRunnable(NetManager netManager, String key, int pageNo, int pageSize, OnResponseListener lsn) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // A thrown exception is reported through handlerRequestException using the same listener
        // and printed instead of propagating.
        try {
            netManager.doHealthRecordSearchInner(key, pageNo, pageSize, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
