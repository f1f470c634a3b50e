/*
 * Stores a page string and listener and, when run, calls NetManager.doGetSearchDBBySearchPageInner
 * with them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class SearchDBBySearchPageRunnable implements Runnable {

    final NetManager netManager;

    final String page;

    final OnResponseListener lsn;

    SearchDBBySearchPageRunnable(NetManager netManager, String page, OnResponseListener lsn) {
        this.netManager = netManager;
        this.page = page;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are handed to handlerRequestException with the listener and printed.
        try {
            netManager.doGetSearchDBBySearchPageInner(page, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
