/*
 * Reports a failed bm request to the listener with the request's return code and return message
 * and null data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bm;

class NetManager$762 implements Runnable {
    final NetManager netManager;
    final bm request;
    final OnResponseListener listener;

    /**
     * Takes the listener before the request, the reverse of the success runnable's order.
     */
    NetManager$762(NetManager manager, OnResponseListener listener, bm request) {
        this.netManager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
        }
    }
}
