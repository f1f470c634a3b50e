/*
 * Defers a doGetVideoByIdInner call on NetManager for one video id, keeping the listener that will
 * hear the outcome.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class GetVideoByIdRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final long videoId;

    GetVideoByIdRunnable(NetManager manager, long videoId, OnResponseListener listener) {
        this.manager = manager;
        this.videoId = videoId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions are passed with the same listener to handlerRequestException, then their
        // stack trace is printed.
        try {
            this.manager.doGetVideoByIdInner(videoId, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
