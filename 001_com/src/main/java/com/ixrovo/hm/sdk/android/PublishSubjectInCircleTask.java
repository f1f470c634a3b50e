/*
 * Runs NetManager.doPublishNewSubjectInCircletInner for one circle id and subject info on
 * whichever thread calls run(). Any Exception from it goes to handlerRequestException with the
 * same listener before the stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class PublishSubjectInCircleTask implements Runnable {
    final NetManager manager;
    final long circleId;
    final SnsSubjectInfo snsSubjectInfo;
    final OnResponseListener listener;

    PublishSubjectInCircleTask(NetManager manager, long circleId, SnsSubjectInfo info,
                               OnResponseListener listener) {
        this.manager = manager;
        this.circleId = circleId;
        this.snsSubjectInfo = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Arguments pass through in the order the constructor received them; neither circleId
            // nor snsSubjectInfo is checked here, so any rejection must come from the manager call
            // and lands in the catch below.
            manager.doPublishNewSubjectInCircletInner(circleId, snsSubjectInfo, listener);
        } catch (Exception exception) {
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
