/*
 * Reports a failed batch walk-data save: the listener receives false as both the success flag and
 * the result, with the request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;
import com.pingan.net.api.request.SaveOrUpdateBatchWalkDataReq;

class NetManager$288
implements Runnable {
    final NetManager netManager;
    final OnSaveOrUpdateUserInfoListener val$listener;
    final SaveOrUpdateBatchWalkDataReq val$req;

    NetManager$288(NetManager netManager, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener, SaveOrUpdateBatchWalkDataReq saveOrUpdateBatchWalkDataReq) {
        this.netManager = netManager;
        this.val$listener = onSaveOrUpdateUserInfoListener;
        this.val$req = saveOrUpdateBatchWalkDataReq;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // Here the code comes from the request, not a fixed value as in the parse-failure
            // paths.
            this.val$listener.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
