/*
 * Reports a failed user-info request to the listener with a null result and the return code and
 * message held by the request object; a null listener means nothing is reported.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetHealthCenterUserInfoListener;
import com.pingan.net.api.request.NetErrorRetryListener;

class NetManager$282
implements Runnable {
    final NetManager netManager;
    final OnGetHealthCenterUserInfoListener val$listener;
    final NetErrorRetryListener val$req;

    NetManager$282(NetManager netManager, OnGetHealthCenterUserInfoListener onGetHealthCenterUserInfoListener, NetErrorRetryListener netErrorRetryListener) {
        this.netManager = netManager;
        this.val$listener = onGetHealthCenterUserInfoListener;
        this.val$req = netErrorRetryListener;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // Code and message are read when the task runs, not when it is built.
            this.val$listener.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
