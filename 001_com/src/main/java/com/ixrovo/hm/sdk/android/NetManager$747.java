/*
 * Reports a failed bh request to the listener with the request's return code and return message
 * and null data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bh;

class NetManager$747 implements Runnable {
    final NetManager netManager;
    final bh request;
    final OnResponseListener listener;

    /**
     * The argument order here is listener then request, the reverse of the success runnable.
     */
    NetManager$747(NetManager manager, OnResponseListener listener, bh request) {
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
