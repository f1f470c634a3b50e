/*
 * Runs NetManager.doDeleteCommentPraiseInner for one comment id on whichever thread calls run(),
 * and hands any Exception from it to handlerRequestException with the same listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DeleteCommentPraiseTask implements Runnable {
    final NetManager manager;
    final long commentId;
    final OnResponseListener listener;

    DeleteCommentPraiseTask(NetManager manager, long commentId, OnResponseListener listener) {
        this.manager = manager;
        this.commentId = commentId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            manager.doDeleteCommentPraiseInner(commentId, listener);
        } catch (Exception exception) {
            // The listener is told of the failure before the stack trace prints; Errors that are
            // not Exceptions pass through uncaught.
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
