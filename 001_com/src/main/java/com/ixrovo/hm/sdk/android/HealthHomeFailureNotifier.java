/*
 * Reports a failed QueryHealthHomeRequest to an OnQueryHealthHomeListener, passing the request's
 * return code and message with a null result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryHealthHomeListener;
import com.pingan.net.api.request.QueryHealthHomeRequest;

class HealthHomeFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnQueryHealthHomeListener listener;
    final QueryHealthHomeRequest request;

    HealthHomeFailureNotifier(NetManager netManager, OnQueryHealthHomeListener listener, QueryHealthHomeRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // A null listener skips the callback; code and message are read from the request at this
        // moment.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
