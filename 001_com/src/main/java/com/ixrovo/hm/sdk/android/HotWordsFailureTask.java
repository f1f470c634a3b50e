/*
 * Reports a failed hot word request. run calls onComplete with false, null data, and the return
 * code and message the request carries.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HotWordsRequest;

class HotWordsFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final HotWordsRequest req;

    HotWordsFailureTask(NetManager netManager, OnResponseListener listener, HotWordsRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // Skipped when no listener was given.
        if (listener != null) {
            listener.onComplete(false,null,  req.getReturnCode(), req.getReturnMessage());
        }
    }
}
