/*
 * Wraps a doctor appointment service request as a Runnable, whose run passes the stored
 * UseAppointmentDoctorServiceParam and listener to netManager.doAppointmentFamousDoctorInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.UseAppointmentDoctorServiceParam;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class UseAppointmentDoctorServiceRunnable implements Runnable  {

    private final NetManager netManager;
    private final UseAppointmentDoctorServiceParam param;
    private final OnResponseListener listener;

    UseAppointmentDoctorServiceRunnable(NetManager netManager,
        UseAppointmentDoctorServiceParam param, OnResponseListener listener) {
        this.netManager = netManager;
        this.param = param;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doAppointmentFamousDoctorInner(param, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
