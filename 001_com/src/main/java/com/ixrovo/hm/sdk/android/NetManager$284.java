/*
 * Reports a successful save-or-update user-info request, handing the listener the value field of
 * the request's response with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;
import com.pingan.net.api.request.SaveOrUpdateUserInfoReq;
import com.pingan.net.api.response.ResultResp;

class NetManager$284
implements Runnable {
    final NetManager netManager;
    final OnSaveOrUpdateUserInfoListener val$listener;
    final SaveOrUpdateUserInfoReq val$req;

    NetManager$284(NetManager netManager, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener, SaveOrUpdateUserInfoReq saveOrUpdateUserInfoReq) {
        this.netManager = netManager;
        this.val$listener = onSaveOrUpdateUserInfoListener;
        this.val$req = saveOrUpdateUserInfoReq;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // getResponse() is dereferenced without a check, so this task expects the request to
            // hold a response when it runs.
            this.val$listener.onComplete(true, this.val$req.getResponse().value, 0, null);
        }
    }
}
