/*
 * Runs a topic action as a Runnable. run forwards the target name, action type and listener to
 * NetManager.doSnsTopicActionInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class TopicActionTask implements Runnable {

    final NetManager netManager;
    final String targetName;
    final int actionType;
    final OnResponseListener lsn;

    TopicActionTask(final NetManager netManager, final String targetName, final int actionType,
                    final OnResponseListener lsn) {
        this.netManager = netManager;
        this.targetName = targetName;
        this.actionType = actionType;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are handed to handlerRequestException with the same listener and then
        // printed, so none escape run.
        try {
            netManager.doSnsTopicActionInner(targetName, actionType, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
