/*
 * Runnable for an IM search. run forwards key, pageNo, pageSize and listener to
 * NetManager.doImSearchInner. An exception from that call goes to handlerRequestException with the
 * same listener and is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ImSearchTask implements Runnable {
    final NetManager netManager;
    final String key;
    /**
     * pageNo and pageSize are stored as given; no range check is made here.
     */
    final int pageNo;
    final int pageSize;
    final OnResponseListener listener;

    ImSearchTask(NetManager netManager, String key, int pageNo, int pageSize, OnResponseListener listener) {
        this.netManager = netManager;
        this.key = key;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doImSearchInner(key, pageNo, pageSize, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
