/*
 * Reports a failed bl request to the listener, giving Boolean false as the data along with the
 * request's return code and return message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bl;

class NetManager$756 implements Runnable {
    final NetManager netManager;
    final bl request;
    final OnResponseListener listener;

    NetManager$756(NetManager manager, OnResponseListener listener, bl request) {
        this.netManager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            // The data argument is false here, where the other failure runnables pass null.
            this.listener.onComplete(false, false, this.request.getReturnCode(), this.request.getReturnMessage());
        }
    }
}
