/*
 * Reports a failed paged hot word request. run passes false, no data, and the request's own return
 * code and message to the listener's onComplete.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HotWordsByPageRequest;

class HotWordsByPageFailureTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;
    final HotWordsByPageRequest req;

    HotWordsByPageFailureTask(NetManager netManager, OnResponseListener listener, HotWordsByPageRequest req) {
        this.netManager = netManager;
        this.listener = listener;
        this.req = req;
    }

    @Override
    public void run() {
        // A null listener is allowed; the task then does nothing.
        if (listener != null) {
            listener.onComplete(false, null,  req.getReturnCode(), req.getReturnMessage());
        }
    }
}
