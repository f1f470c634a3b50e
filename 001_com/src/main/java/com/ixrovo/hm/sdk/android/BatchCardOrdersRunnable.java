/*
 * Wraps the batch card order query as a Runnable, whose run calls
 * netManager.doGetBatchCardOrdersInner with the stored query and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.CardOrderQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class BatchCardOrdersRunnable implements Runnable  {

    private final NetManager netManager;
    private final CardOrderQuery cardQuery;
    private final OnResponseListener listener;

    BatchCardOrdersRunnable(NetManager netManager, CardOrderQuery query,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.cardQuery = query;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doGetBatchCardOrdersInner(cardQuery, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
