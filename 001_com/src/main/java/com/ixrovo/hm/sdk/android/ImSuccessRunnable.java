/*
 * Reports a successful request to the listener. run reads the request's response and passes its
 * field a as the result, with code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.im;
import com.pingan.e.a.b.ay;

class ImSuccessRunnable implements Runnable {

    private final NetManager netManager;
    private final OnResponseListener listener;
    private final im request;

    ImSuccessRunnable(NetManager netManager, OnResponseListener listener, im request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    public void run() {
        if (listener != null) {
            // The response is fetched only when a listener exists to receive it.
            ay response = request.getResponse();
            listener.onComplete(true, response.a, 0, null);
        }
    }
}
