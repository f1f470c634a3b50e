/*
 * Holds a CardQuery and a listener and, when run, passes both to
 * NetManager.doGetBatchCardsByBizOrderIdInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.CardQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class BatchCardsByBizOrderIdTask implements Runnable {
    final NetManager netManager;
    final CardQuery cardQuery;
    final OnResponseListener listener;

    BatchCardsByBizOrderIdTask(NetManager netManager, CardQuery cardQuery,
                               OnResponseListener listener) {
        this.netManager = netManager;
        this.cardQuery = cardQuery;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetBatchCardsByBizOrderIdInner(cardQuery, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
