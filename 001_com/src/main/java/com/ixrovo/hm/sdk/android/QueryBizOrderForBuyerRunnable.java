/*
 * Wraps the buyer-side query of one business order as a Runnable, whose run calls
 * netManager.doQueryBizOrderForBuyerInner with the stored order id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class QueryBizOrderForBuyerRunnable implements Runnable  {

    private final NetManager netManager;
    private final long bizOrderId;
    private final OnResponseListener listener;

    QueryBizOrderForBuyerRunnable(NetManager netManager, long bizOrderId,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.bizOrderId = bizOrderId;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doQueryBizOrderForBuyerInner(bizOrderId, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }

}
