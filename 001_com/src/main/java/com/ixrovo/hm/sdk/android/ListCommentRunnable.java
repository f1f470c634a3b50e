/*
 * Defers a doListCommentForAppInner call on NetManager, keeping the video id, the last comment id,
 * the SnsPageInfo paging query and the listener until run executes it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ListCommentRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final long videoId;
    final long lastCommentId;
    final SnsPageInfo query;

    ListCommentRunnable(NetManager manager, long videoId, long lastCommentId, SnsPageInfo query, OnResponseListener listener) {
        this.manager = manager;
        this.videoId = videoId;
        this.lastCommentId = lastCommentId;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions from the inner call are passed with the same listener to
        // handlerRequestException, then their stack trace is printed.
        try {
            this.manager.doListCommentForAppInner(videoId, lastCommentId, query, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
