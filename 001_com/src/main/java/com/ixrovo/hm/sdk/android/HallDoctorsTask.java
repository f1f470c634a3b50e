/*
 * Forwards a test-doctor flag and a listener to NetManager.doGetHallDoctorsInner when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HallDoctorsTask implements Runnable {
    final NetManager netManager;
    /**
     * Passed through as given; what the flag changes is decided by the inner call, not here.
     */
    final boolean includeTestDoctors;
    final OnResponseListener listener;

    HallDoctorsTask(NetManager netManager, boolean includeTestDoctors, OnResponseListener listener) {
        this.netManager = netManager;
        this.includeTestDoctors = includeTestDoctors;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions are handed to handlerRequestException with the listener.
        try {
            netManager.doGetHallDoctorsInner(includeTestDoctors, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
