/*
 * Reports success to an OnResponseListener, passing the value field of the
 * DirectClinicClickListener request's response with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DirectClinicClickListener;
import com.pingan.net.api.response.ResultResp;

class NetManager$302
implements Runnable {
    final NetManager netManager;
    final OnResponseListener val$listener;
    final DirectClinicClickListener val$req;

    NetManager$302(NetManager netManager, OnResponseListener onResponseListener, DirectClinicClickListener directClinicClickListener) {
        this.netManager = netManager;
        this.val$listener = onResponseListener;
        this.val$req = directClinicClickListener;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // getResponse() is read without a null check, so the task assumes the request already
            // holds a response.
            this.val$listener.onComplete(true, this.val$req.getResponse().value, 0, null);
        }
    }
}
