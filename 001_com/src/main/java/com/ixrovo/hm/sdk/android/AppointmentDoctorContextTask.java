/*
 * Defers NetManager.doGetAppointmentDoctorContextInner, with an item id, an item SKU id and a
 * listener fixed at construction, until run() is called.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class AppointmentDoctorContextTask implements Runnable {
    final NetManager netManager;
    final long itemId;
    final long itemSkuId;
    final OnResponseListener listener;

    AppointmentDoctorContextTask(NetManager netManager, long itemId, long itemSkuId,
                                 OnResponseListener listener) {
        this.netManager = netManager;
        this.itemId = itemId;
        this.itemSkuId = itemSkuId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetAppointmentDoctorContextInner(itemId, itemSkuId, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
