/*
 * Reports a failed credit transaction request to its listener with a null result, passing on the
 * return code and message stored on the request object; nothing is sent when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryCreditTransListener;
import com.pingan.e.a.a.CreditTransRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$124 implements Runnable {
    final NetManager this$0;
    final OnQueryCreditTransListener val$listener;
    final CreditTransRequest val$req;

    NetManager$124(NetManager netManager, OnQueryCreditTransListener listener, CreditTransRequest req) {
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
