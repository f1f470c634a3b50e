/*
 * Reports a failed bf request to the listener with the request's return code and return message
 * and no data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bf;

class NetManager$744 implements Runnable {
    final NetManager netManager;
    final bf request;
    final OnResponseListener listener;

    /**
     * The listener comes before the request here, the reverse of the matching success runnable.
     */
    NetManager$744(NetManager manager, OnResponseListener listener, bf request) {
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
