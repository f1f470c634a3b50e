/*
 * Delivers a finished credit transaction request to its listener: the string from the response's
 * a() is parsed into a CreditTransVOResult and passed on as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CreditTransVOResult;
import com.ixrovo.hm.sdk.android.listener.OnQueryCreditTransListener;
import com.pingan.e.a.a.CreditTransRequest;
import com.pingan.e.a.b.CreditTransResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$123 implements Runnable {
    final NetManager this$0;
    final CreditTransRequest val$req;
    final OnQueryCreditTransListener val$listener;

    NetManager$123(NetManager netManager, CreditTransRequest req, OnQueryCreditTransListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        CreditTransVOResult v = null;
        // With no response, v stays null and the listener still gets a success callback, carrying
        // a null result.
        if (this.val$req.getResponse() != null) {
            try {
                v = CreditTransVOResult.deserialize(this.val$req.getResponse().a());
            } catch (JSONException e) {
                if (this.val$listener != null) {
                    this.val$listener.onComplete(false, null, 4097, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if (this.val$listener != null) {
            this.val$listener.onComplete(true, v, 0, null);
        }

    }
}
