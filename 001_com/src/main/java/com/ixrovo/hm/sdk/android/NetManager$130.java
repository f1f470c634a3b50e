/*
 * Reports a failed user gold query to its listener, using -1.0 in the value slot together with the
 * return code and message held by the request; nothing happens when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserGoldListener;
import com.pingan.e.a.a.UserGoldRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$130 implements Runnable {
    final NetManager this$0;
    final OnQueryUserGoldListener val$listener;
    final UserGoldRequest val$req;

    NetManager$130(NetManager netManager, OnQueryUserGoldListener listener, UserGoldRequest req) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$req = req;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, -1.0D, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }

    }
}
