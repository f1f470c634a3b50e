/*
 * Runnable for a paged hot word query. run passes the searchPage string unchanged to
 * NetManager.doHotWordsByPageInner. Any exception is routed to handlerRequestException with the
 * same listener and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HotWordsByPageTask implements Runnable {
    final NetManager netManager;
    /**
     * Passed through as given; this task does no parsing or checking of it.
     */
    final String searchPage;
    final OnResponseListener listener;

    HotWordsByPageTask(NetManager netManager, String searchPage, OnResponseListener listener) {
        this.netManager = netManager;
        this.searchPage = searchPage;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doHotWordsByPageInner(searchPage, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
