/*
 * Holds a bizOrderId and a listener and, when run, calls
 * NetManager.doGetDoctorAppointmentBizOrderInfoInner with them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DoctorAppointmentBizOrderInfoTask implements Runnable {
    final NetManager netManager;
    final long bizOrderId;
    final OnResponseListener listener;

    DoctorAppointmentBizOrderInfoTask(NetManager netManager, long bizOrderId,
                                      OnResponseListener listener) {
        this.netManager = netManager;
        this.bizOrderId = bizOrderId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetDoctorAppointmentBizOrderInfoInner(bizOrderId, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
