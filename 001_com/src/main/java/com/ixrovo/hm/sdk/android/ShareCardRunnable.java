/*
 * Wraps sharing a card by its number as a Runnable, whose run calls netManager.doShareCardInner
 * with the stored card number and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ShareCardRunnable implements Runnable  {

    private final NetManager netManager;
    private final String cardNo;
    private final OnResponseListener listener;

    ShareCardRunnable(NetManager netManager, String cardNo, OnResponseListener listener) {
        this.netManager = netManager;
        this.cardNo = cardNo;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doShareCardInner(cardNo, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
