/*
 * Reports a failed ex request to the listener, passing on the request's own return code and
 * message with no data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ex;

class NetManager$741 implements Runnable {
    final NetManager netManager;
    final ex request;
    final OnResponseListener listener;

    /**
     * Takes the listener before the request, the reverse of the success runnable's constructor.
     */
    NetManager$741(NetManager manager, OnResponseListener listener, ex request) {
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
