/*
 * Holds a paged search request (key, page number, page size, test-account flag) and, on whatever
 * thread executes it, calls NetManager.doDoctorFamousSearchInner with the stored values and
 * listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DoctorFamousSearchRunnable implements Runnable {

    final NetManager netManager;

    final String key;

    final int pageNo;

    final int pageSize;

    final int isShowTestAccount;

    final OnResponseListener lsn;

    DoctorFamousSearchRunnable(NetManager netManager, String key, int pageNo, int pageSize, int isShowTestAccount, OnResponseListener lsn) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isShowTestAccount = isShowTestAccount;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are routed to handlerRequestException with the listener instead of
        // propagating out of run, then printed.
        try {
            netManager.doDoctorFamousSearchInner(key, pageNo, pageSize, isShowTestAccount, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
