/*
 * Runs a subject-list fetch as a Runnable. run forwards the page size, long start time, topic
 * string and listener to NetManager.doSnsGetSubjectsWithStartAndSizeInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class SubjectsBySizeTask implements Runnable {

    final NetManager netManager;
    final int size;
    final long startTime;
    final String topic;
    final OnResponseListener lsn;

    SubjectsBySizeTask(final NetManager nm, final int size, final long time, final String topic, final OnResponseListener lsn) {
        this.netManager = nm;
        this.size = size;
        this.startTime = time;
        this.topic = topic;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions go to handlerRequestException with the same listener, and the trace is then
        // printed, so none escape run.
        try {
            netManager.doSnsGetSubjectsWithStartAndSizeInner(size, startTime, topic, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
