/*
 * Reports a view-number result: a non-null listener gets success true, code 0 and, as the result,
 * field a of the jp request's response, with no deserialize step.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jp;
import com.pingan.e.a.b.jl;

class ViewNumResponseRunnable implements Runnable {
    final NetManager manager;
    final jp request;
    final OnResponseListener listener;

    /**
     * The listener comes before the request here, the reverse of the other response runnables'
     * constructors.
     */
    ViewNumResponseRunnable(NetManager manager, OnResponseListener listener, jp request) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onComplete(true, request.getResponse().a, 0, null);
        }
    }
}
