/*
 * Wraps the buyer's delivery confirmation for one order as a Runnable, whose run calls
 * netManager.doBuyerConfirmGoodsDeliveriedInner with the stored order id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class BuyerConfirmGoodsDeliveriedRunnable implements Runnable  {

    private final NetManager netManager;
    private final long bizOrderId;
    private final OnResponseListener listener;

    BuyerConfirmGoodsDeliveriedRunnable(NetManager netManager, long bizOrderId,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.bizOrderId = bizOrderId;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doBuyerConfirmGoodsDeliveriedInner(bizOrderId, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
