/*
 * Reports a successful batch walk-data save by passing the value field of the request's response
 * to the listener, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;
import com.pingan.net.api.request.SaveOrUpdateBatchWalkDataReq;
import com.pingan.net.api.response.ResultResp;

class NetManager$287
implements Runnable {
    final NetManager netManager;
    final OnSaveOrUpdateUserInfoListener val$listener;
    final SaveOrUpdateBatchWalkDataReq val$req;

    NetManager$287(NetManager netManager, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener, SaveOrUpdateBatchWalkDataReq saveOrUpdateBatchWalkDataReq) {
        this.netManager = netManager;
        this.val$listener = onSaveOrUpdateUserInfoListener;
        this.val$req = saveOrUpdateBatchWalkDataReq;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // The response is read without a null check, so this task must only run once the
            // request holds a response.
            this.val$listener.onComplete(true, this.val$req.getResponse().value, 0, null);
        }
    }
}
