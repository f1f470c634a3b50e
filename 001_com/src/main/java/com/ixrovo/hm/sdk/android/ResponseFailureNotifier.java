/*
 * Reports failure of a CardListRequest: the listener gets false, no data, and the request's return
 * code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.CardListRequest;

class ResponseFailureNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final CardListRequest request;

    ResponseFailureNotifier(NetManager netManager, OnResponseListener listener, CardListRequest request) {
        this.netManager = netManager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        // A null listener skips the call; the request is read only when run() executes.
        if (listener != null) {
            listener.onComplete(false, null, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
