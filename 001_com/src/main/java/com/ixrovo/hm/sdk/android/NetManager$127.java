/*
 * Reports a failed gold transaction request to its listener with a null result and the return code
 * and message that the request object carries; a null listener means nothing is sent.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryGoldTransListener;
import com.pingan.e.a.a.GoldTransRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$127 implements Runnable {
    final NetManager this$0;
    final OnQueryGoldTransListener val$listener;
    final GoldTransRequest val$req;

    NetManager$127(NetManager netManager, OnQueryGoldTransListener listener, GoldTransRequest req) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$req = req;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }

    }
}
