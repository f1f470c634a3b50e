/*
 * Runs NetManager.doGetUserSubjectsWithStartAndSizeInner for one user, page size and start time on
 * whichever thread calls run(). Any Exception from it goes to handlerRequestException with the
 * same listener before the stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class UserSubjectsTask implements Runnable {
    final NetManager manager;
    final int size;
    final long theUserId;
    final long startTime;
    final OnResponseListener listener;

    UserSubjectsTask(NetManager manager, int size, long theUserId, long startTime,
                     OnResponseListener listener) {
        this.manager = manager;
        this.size = size;
        this.theUserId = theUserId;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // size, theUserId and startTime are forwarded unchanged in constructor order; no range
            // check on size or startTime is made here, so any rejection comes from the manager
            // call and is caught below.
            manager.doGetUserSubjectsWithStartAndSizeInner(size, theUserId, startTime, listener);
        } catch (Exception exception) {
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
