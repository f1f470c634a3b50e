/*
 * Runs NetManager.doDeleteSubjectInner for one subject id on whichever thread calls run(), and
 * hands any Exception from it to handlerRequestException with the same listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DeleteSubjectTask implements Runnable {
    final NetManager manager;
    final long subjectId;
    final OnResponseListener listener;

    DeleteSubjectTask(NetManager manager, long subjectId, OnResponseListener listener) {
        this.manager = manager;
        this.subjectId = subjectId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            manager.doDeleteSubjectInner(subjectId, listener);
        } catch (Exception exception) {
            // The listener is told of the failure before the stack trace prints; Errors that are
            // not Exceptions are not caught.
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
