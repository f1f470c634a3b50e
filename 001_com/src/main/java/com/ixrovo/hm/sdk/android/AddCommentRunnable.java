/*
 * Holds the video id, comment type, comment text and listener for an add-comment request and, when
 * run, hands them to NetManager.doWebCastAddCommentsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class AddCommentRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final long videoId;
    final String commentType;
    final String comment;

    AddCommentRunnable(NetManager manager, long videoId, String commentType,
                       String comment, OnResponseListener listener) {
        this.manager = manager;
        this.videoId = videoId;
        this.commentType = commentType;
        this.comment = comment;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any exception from the inner call goes with the same listener to
        // handlerRequestException, so it can be reported there; the stack trace is printed
        // afterwards.
        try {
            this.manager.doWebCastAddCommentsInner(videoId, commentType, comment, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
