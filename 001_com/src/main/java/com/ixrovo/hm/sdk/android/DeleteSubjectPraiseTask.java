/*
 * Runs NetManager.doDeleteSubjectPraiseInner for one subject id on whichever thread calls run(),
 * and hands any Exception from it to handlerRequestException with the same listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DeleteSubjectPraiseTask implements Runnable {
    final NetManager manager;
    final long subjectId;
    final OnResponseListener listener;

    DeleteSubjectPraiseTask(NetManager manager,
                            long subjectId,
                            OnResponseListener listener) {
        this.manager = manager;
        this.subjectId = subjectId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            manager.doDeleteSubjectPraiseInner(subjectId, listener);
        } catch (Exception exception) {
            // Catching Exception covers both checked and runtime failures; the listener is told
            // before the stack trace prints, and Errors that are not Exceptions pass through
            // uncaught.
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
