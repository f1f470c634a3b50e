/*
 * Runs a user action as a Runnable. run forwards the target id, action type and listener to
 * NetManager.doSnsUserActionInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class UserActionTask implements Runnable {

    final NetManager netManager;
    final long targetId;
    final int actionType;
    final OnResponseListener lsn;

    UserActionTask(final NetManager netManager, final long targetId, final int actionType,
                   final OnResponseListener lsn) {
        this.netManager = netManager;
        this.targetId = targetId;
        this.actionType = actionType;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are routed to handlerRequestException with the same listener and then
        // printed, so none escape run.
        try {
            netManager.doSnsUserActionInner(targetId, actionType, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
