/*
 * Reports a failed save-or-update user-info request: the listener gets false as both the success
 * flag and the result, plus the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;
import com.pingan.net.api.request.SaveOrUpdateUserInfoReq;

class NetManager$285
implements Runnable {
    final NetManager netManager;
    final OnSaveOrUpdateUserInfoListener val$listener;
    final SaveOrUpdateUserInfoReq val$req;

    NetManager$285(NetManager netManager, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener, SaveOrUpdateUserInfoReq saveOrUpdateUserInfoReq) {
        this.netManager = netManager;
        this.val$listener = onSaveOrUpdateUserInfoListener;
        this.val$req = saveOrUpdateUserInfoReq;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // Code and message come from the request at run time, so the request must have
            // recorded them before this task runs.
            this.val$listener.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
