/*
 * Reports failure to an OnResponseListener: false goes in as both the success flag and the result,
 * followed by the return code and message of the DirectClinicClickListener request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DirectClinicClickListener;

class NetManager$303
implements Runnable {
    final NetManager netManager;
    final OnResponseListener val$listener;
    final DirectClinicClickListener val$req;

    NetManager$303(NetManager netManager, OnResponseListener onResponseListener, DirectClinicClickListener directClinicClickListener) {
        this.netManager = netManager;
        this.val$listener = onResponseListener;
        this.val$req = directClinicClickListener;
    }

    @Override
    public void run() {
        // With no listener, there is no callback and the failure details are never read from the
        // request.
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
