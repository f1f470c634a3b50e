/*
 * Runs the lottery promotion request by calling doLotteryPromotionInner with the listener;
 * exceptions of any kind go with the same listener to handlerRequestException, and then their
 * stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// lotteryPromotion
class NetManager$483 implements Runnable {

    final NetManager netManager;
    final OnResponseListener lsn;

    NetManager$483(NetManager netmanager, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doLotteryPromotionInner(lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
