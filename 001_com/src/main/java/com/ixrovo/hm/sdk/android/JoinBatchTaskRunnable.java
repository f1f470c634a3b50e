/*
 * Keeps a taskIds string and an OnJoinBatchTaskListener and, when run, passes both to
 * NetManager.doJoinBatchTaskInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinBatchTaskListener;

class JoinBatchTaskRunnable implements Runnable {

    final NetManager netManager;

    final String taskIds;

    final OnJoinBatchTaskListener lsn;

    JoinBatchTaskRunnable(NetManager netManager, String taskIds, OnJoinBatchTaskListener lsn) {
        this.netManager = netManager;
        this.taskIds = taskIds;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Any exception is passed to handlerRequestException with this listener, then printed.
        try {
            netManager.doJoinBatchTaskInner(taskIds, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
