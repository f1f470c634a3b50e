/*
 * Defers a doListAnchorRankingInner call on NetManager, which takes no arguments besides the
 * listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ListAnchorRankingRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;

    ListAnchorRankingRunnable(NetManager manager, OnResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions are passed with the same listener to handlerRequestException, then their
        // stack trace is printed.
        try {
            this.manager.doListAnchorRankingInner(listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
