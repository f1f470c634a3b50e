/*
 * Reports a successful user gold query by handing the listener the response's field a as it is,
 * with no parsing step, along with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserGoldListener;
import com.pingan.e.a.a.UserGoldRequest;
import com.pingan.e.a.b.UserGoldResponse;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$129 implements Runnable {
    final NetManager this$0;
    final OnQueryUserGoldListener val$listener;
    final UserGoldRequest val$req;

    NetManager$129(NetManager netManager, OnQueryUserGoldListener listener, UserGoldRequest req) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$req = req;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // getResponse().a is read without a guard, so this runnable relies on a response
            // already being set on the request.
            this.val$listener.onComplete(true, this.val$req.getResponse().a, 0, null);
        }

    }
}
