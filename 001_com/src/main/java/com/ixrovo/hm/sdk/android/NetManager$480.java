/*
 * Runs the health gold lookup by calling doGetUserHealthGoldInner with the listener; any exception
 * thrown there is passed with that listener to handlerRequestException, and its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// getUserHealthGold
class NetManager$480 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;

    NetManager$480(NetManager netmanager, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doGetUserHealthGoldInner(lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
