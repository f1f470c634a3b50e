/*
 * Runs NetManager.doPublishNewSubjectInner for one subject info on whichever thread calls run().
 * Any Exception from it goes to handlerRequestException with the same listener before the stack
 * trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class PublishSubjectTask implements Runnable {
    final NetManager manager;
    final SnsSubjectInfo snsSubjectInfo;
    final OnResponseListener listener;

    PublishSubjectTask(NetManager manager, SnsSubjectInfo info, OnResponseListener listener) {
        this.manager = manager;
        this.snsSubjectInfo = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // snsSubjectInfo is not checked here, so any rejection of it must come from the
            // manager call and is caught below.
            manager.doPublishNewSubjectInner(snsSubjectInfo, listener);
        } catch (Exception exception) {
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
