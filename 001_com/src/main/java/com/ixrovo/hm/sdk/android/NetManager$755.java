/*
 * Reports a finished bl request to the listener as a success, passing the response's a field
 * directly as the data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bl;
import com.pingan.e.a.b.ay;

class NetManager$755 implements Runnable {
    final NetManager netManager;
    final bl request;
    final OnResponseListener listener;

    NetManager$755(NetManager manager, OnResponseListener listener, bl request) {
        this.netManager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // No deserialize step runs here, so unlike the JSON-parsing runnables there is no 4108
        // failure path.
        if (this.listener != null) {
            this.listener.onComplete(true, this.request.getResponse().a, 0, null);
        }
    }
}
