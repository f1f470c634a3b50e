/*
 * Defers a doGetAnchorRankingInner call on NetManager, keeping the ranking type, the SnsPageInfo
 * paging query and the listener until run executes it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class GetAnchorRankingRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final int rankingType;
    final SnsPageInfo query;

    GetAnchorRankingRunnable(NetManager manager, int rankingType, SnsPageInfo query, OnResponseListener listener) {
        this.manager = manager;
        this.rankingType = rankingType;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions from the inner call are passed with the same listener to
        // handlerRequestException, then their stack trace is printed.
        try {
            this.manager.doGetAnchorRankingInner(rankingType, query, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
