/*
 * Completes a charge-items request. run() parses the request's response into a ChargeItemVOResult
 * and reports it to the listener as a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChargeItemVOResult;
import com.ixrovo.hm.sdk.android.listener.OnGetChargeItemsListener;
import com.pingan.e.a.a.dr;
import com.pingan.e.a.b.ew;

import org.json.JSONException;

class NetManager$168 implements Runnable {
    final NetManager this$0;
    final OnGetChargeItemsListener val$lsn;
    final dr val$req;

    NetManager$168(NetManager netManager, dr request, OnGetChargeItemsListener onGetChargeItemsListener) {
        this.this$0 = netManager;
        this.val$req = request;
        this.val$lsn = onGetChargeItemsListener;
    }

    public void run() {
        ChargeItemVOResult deserialize;
        // If the request carries no response, the listener still receives a success, with a null
        // result.
        if (this.val$req.getResponse() != null) {
            try {
                deserialize = ChargeItemVOResult.deserialize(this.val$req.getResponse().a());
            } catch (org.json.JSONException e) {
                // Malformed JSON produces a failure callback with code 4097 and the parser's
                // message. The return that follows prevents a second, successful callback.
                if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                deserialize = null;
                return;
            }
        } else {
            deserialize = null;
        }
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, deserialize, 0, null);
        }
    }
}
