/*
 * Stores the arguments of a paged search and, when run, forwards them with the listener to
 * NetManager.doDoctorSearchInner, so the call can be handed to an executor as a Runnable.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DoctorSearchRunnable implements Runnable {

    final NetManager netManager;

    final String key;

    final int pageNo;

    final int pageSize;

    final int isShowTestAccount;

    final OnResponseListener lsn;

    DoctorSearchRunnable(NetManager netManager, String key, int pageNo, int pageSize, int isShowTestAccount,
            OnResponseListener lsn) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isShowTestAccount = isShowTestAccount;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // An exception from the inner call is handed to handlerRequestException along with the
        // listener and printed, not rethrown.
        try {
            netManager.doDoctorSearchInner(key, pageNo, pageSize, isShowTestAccount, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
