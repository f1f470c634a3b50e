/*
 * Wraps the service order detail request as a Runnable, whose run passes the stored long value and
 * the listener to netManager.doGetServiceOrderDetailInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ServiceOrderDetailRunnable implements Runnable  {

    private final NetManager netManager;
    private final long createOrderParam;
    private final OnResponseListener listener;

    ServiceOrderDetailRunnable(NetManager netManager, long createOrderParam,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.createOrderParam = createOrderParam;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doGetServiceOrderDetailInner(createOrderParam, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
