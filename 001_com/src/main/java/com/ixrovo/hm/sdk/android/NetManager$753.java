/*
 * Reports a failed bj request to the listener with the request's return code and return message
 * and null data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bj;

class NetManager$753 implements Runnable {
    final NetManager netManager;
    final bj request;
    final OnResponseListener listener;

    /**
     * The listener comes before the request, the reverse of the success runnable's constructor.
     */
    NetManager$753(NetManager manager, OnResponseListener listener, bj request) {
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
