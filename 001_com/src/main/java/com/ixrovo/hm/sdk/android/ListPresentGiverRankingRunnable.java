/*
 * Defers a doListPresentGiverRankingInner call on NetManager, keeping the anchor's user id, the
 * SnsPageInfo paging query and the listener until run executes it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ListPresentGiverRankingRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final long anchorUserId;
    final SnsPageInfo query;

    ListPresentGiverRankingRunnable(NetManager manager, long anchorUserId, SnsPageInfo query, OnResponseListener listener) {
        this.manager = manager;
        this.anchorUserId = anchorUserId;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions from the inner call are passed with the same listener to
        // handlerRequestException, then their stack trace is printed.
        try {
            this.manager.doListPresentGiverRankingInner(anchorUserId, query, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
