/*
 * Sets up the basic menses data as a Runnable by passing the stored start date, duration, cycle
 * length and listener to NetManager.doInitMensesBasicInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$754 implements Runnable {
    final int cycleLength;
    final int duration;
    final OnResponseListener listener;
    final NetManager netManager;
    final long startDate;

    NetManager$754(NetManager manager, long startDate, int duration, int cycleLength, OnResponseListener listener) {
        this.netManager = manager;
        this.startDate = startDate;
        this.duration = duration;
        this.cycleLength = cycleLength;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doInitMensesBasicInner(this.startDate, this.duration, this.cycleLength, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
