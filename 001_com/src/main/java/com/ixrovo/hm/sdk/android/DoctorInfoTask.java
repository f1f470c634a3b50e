/*
 * Stores a doctor id and a listener, then on run() calls NetManager.doGetDoctorInfoInner with
 * them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DoctorInfoTask implements Runnable {
    final NetManager netManager;
    final long doctorId;
    final OnResponseListener listener;

    DoctorInfoTask(NetManager netManager, long doctorId, OnResponseListener listener) {
        this.netManager = netManager;
        this.doctorId = doctorId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetDoctorInfoInner(doctorId, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
