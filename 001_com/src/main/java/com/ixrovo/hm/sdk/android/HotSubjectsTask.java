/*
 * Runs NetManager.doPageGetHotSubjectsInner with the stored page info and cicleId on whichever
 * thread calls run(). Any Exception it throws goes to handlerRequestException with the same
 * listener, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HotSubjectsTask implements Runnable {
    final NetManager manager;
    final SnsPageInfo snsPageInfo;
    final long cicleId;
    final OnResponseListener listener;

    HotSubjectsTask(NetManager manager, SnsPageInfo info, long cicleId, OnResponseListener listener) {
        this.manager = manager;
        this.snsPageInfo = info;
        this.cicleId = cicleId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Page info and cicleId pass through unchanged; no null or range check is made on them
            // here.
            manager.doPageGetHotSubjectsInner(snsPageInfo, cicleId, listener);
        } catch (Exception exception) {
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
