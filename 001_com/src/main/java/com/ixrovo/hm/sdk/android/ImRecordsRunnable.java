/*
 * Holds a user id, a doctor id and start and end time strings and, when run, passes them with the
 * listener to NetManager.doGetImRecordsInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ImRecordsRunnable implements Runnable {

    final NetManager netManager;

    final long userId;

    final long doctorId;

    final String startTime;

    final String endTime;

    final OnResponseListener lsn;

    ImRecordsRunnable(NetManager netManager, long userId, long doctorId, String startTime, String endTime, OnResponseListener lsn) {
        this.netManager = netManager;
        this.userId = userId;
        this.doctorId = doctorId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions are sent to handlerRequestException with the listener and printed rather than
        // escaping run.
        try {
            netManager.doGetImRecordsInner(userId, doctorId, startTime, endTime, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
