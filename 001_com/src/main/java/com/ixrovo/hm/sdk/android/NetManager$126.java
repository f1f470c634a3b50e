/*
 * Delivers a finished gold transaction request to its listener: the string from the response's a()
 * is parsed into a GoldTransList and reported as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GoldTransList;
import com.ixrovo.hm.sdk.android.listener.OnQueryGoldTransListener;
import com.pingan.e.a.a.GoldTransRequest;
import com.pingan.e.a.b.GoldTransResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$126 implements Runnable {
    final NetManager this$0;
    final GoldTransRequest val$req;
    final OnQueryGoldTransListener val$listener;

    NetManager$126(NetManager netManager, GoldTransRequest req, OnQueryGoldTransListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        GoldTransList v = null;
        // If the request holds no response, v stays null and the listener still receives a success
        // callback with a null list.
        if (this.val$req.getResponse() != null) {
            try {
                v = GoldTransList.deserialize(this.val$req.getResponse().a());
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
