/*
 * Wraps a DMDoctorQuery and a listener so that NetManager.doGetFamousDoctorInner runs with them
 * when run() is called.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DMDoctorQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class FamousDoctorTask implements Runnable {
    final NetManager netManager;
    final DMDoctorQuery dmDoctorQuery;
    final OnResponseListener listener;

    FamousDoctorTask(NetManager netManager, DMDoctorQuery dmDoctorQuery, OnResponseListener listener) {
        this.netManager = netManager;
        this.dmDoctorQuery = dmDoctorQuery;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Failures do not escape run(): any Exception goes to handlerRequestException together
        // with the listener, and its trace is printed.
        try {
            netManager.doGetFamousDoctorInner(dmDoctorQuery, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
