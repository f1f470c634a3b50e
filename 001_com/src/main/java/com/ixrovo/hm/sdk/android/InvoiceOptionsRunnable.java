/*
 * Wraps the invoice options request as a Runnable. run calls netManager.doGetInvoiceOptionsInner
 * with the listener, and any exception goes to netManager.handlerRequestException with the same
 * listener before its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class InvoiceOptionsRunnable implements Runnable  {

    private final NetManager netManager;
    private final OnResponseListener listener;

    InvoiceOptionsRunnable(NetManager netManager, OnResponseListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doGetInvoiceOptionsInner(listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
