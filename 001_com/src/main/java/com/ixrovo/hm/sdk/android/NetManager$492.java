/*
 * Runs the step counter notice list request through doGetStepCounterNoticeListInner with the
 * listener; any exception is passed with that listener to handlerRequestException, and its stack
 * trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// getStepCounterNoticeList
class NetManager$492 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;

    NetManager$492(NetManager netmanager, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doGetStepCounterNoticeListInner(lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
