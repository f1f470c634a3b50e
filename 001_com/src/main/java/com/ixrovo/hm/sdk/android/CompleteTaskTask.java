/*
 * Runs a task-completion request as a Runnable. run forwards the stored task id, success flag and
 * listener to NetManager.doCompleteTaskInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCompleteTaskListener;

class CompleteTaskTask implements Runnable {
    final NetManager netManager;
    final long taskId;
    final boolean isSuccess;
    final OnCompleteTaskListener lsn;

    CompleteTaskTask(final NetManager netManager,
                     final long taskId,
                     final boolean isSuccess,
                     final OnCompleteTaskListener lsn) {
        this.netManager = netManager;
        this.taskId = taskId;
        this.isSuccess = isSuccess;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Any exception from the request goes to handlerRequestException with the same listener,
        // so the caller still gets a callback. The stack trace is then printed and nothing escapes
        // run.
        try {
            netManager.doCompleteTaskInner(taskId, isSuccess, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
