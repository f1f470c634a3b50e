/*
 * Runs a fetch of the current user's subjects as a Runnable. run forwards the user id, page size,
 * int time bound and listener to NetManager.doSnsGetMySubjectsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class MySubjectsTask implements Runnable {

    final NetManager netManager;
    final long currentUserId;
    final int size;
    final int latestSubTime;
    final OnResponseListener lsn;

    MySubjectsTask(final NetManager nm, final long userId, final int size, final int time, final OnResponseListener lsn) {
        this.netManager = nm;
        this.currentUserId = userId;
        this.size = size;
        this.latestSubTime = time;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are handed to handlerRequestException with the same listener and then
        // printed, so none escape run.
        try {
            netManager.doSnsGetMySubjectsInner(currentUserId, size, latestSubTime, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
