package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Runs the hot-subjects request for one circle on a worker thread. Any exception goes to the
 * shared handler instead of killing the thread.
 */
class HotSubjectsTask implements Runnable {

    final NetManager netManager;
    final SnsPageInfo pageInfo;
    final long circleId;
    final OnResponseListener lsn;

    HotSubjectsTask(final NetManager netManager,
                    final SnsPageInfo pageInfo,
                    final long circleId,
                    final OnResponseListener lsn) {
        this.netManager = netManager;
        this.pageInfo = pageInfo;
        this.circleId = circleId;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            netManager.doSnsPageGetHotSubjectsInner(pageInfo, circleId, lsn);
        } catch (Exception e) {
            // The handler is given the listener so the caller still gets a completion callback
            // when the request throws.
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
