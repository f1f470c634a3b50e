/*
 * Takes only a listener and, when run, calls NetManager.doGetSearchDBInner with it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class SearchDBRunnable implements Runnable {

    final NetManager netManager;

    final OnResponseListener lsn;

    SearchDBRunnable(NetManager netManager, OnResponseListener lsn) {
        this.netManager = netManager;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // A thrown exception goes to handlerRequestException with the listener and is printed
        // instead of leaving run.
        try {
            netManager.doGetSearchDBInner(lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
