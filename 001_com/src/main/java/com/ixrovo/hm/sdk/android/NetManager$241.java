/*
 * Delivers the outcome of a consult-result request to an OnResponseListener as a Runnable: a
 * present response is decoded into a ConsultResultInfo, and the return code decides whether the
 * listener hears success or failure. The listener is optional, and each report is skipped when it
 * is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultResultInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bb;
import com.pingan.e.a.b.bh;

import org.json.JSONException;

class NetManager$241 implements Runnable {
    final bb val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$241(NetManager this$0, bb val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // With no response there is nothing to decode, so the listener gets a null result with the
        // request's own return code and message.
        if (this.val$req.getResponse() != null) {
            try {
                // Deserialization can throw JSONException, which is reported with code 4097 instead of
                // escaping the runnable.
                ConsultResultInfo consultResultInfo = ConsultResultInfo.deserialize(this.val$req.getResponse().a());
                // Only code 0 counts as success; a nonzero code still passes the decoded object
                // along with the code and message.
                if (this.val$req.getReturnCode() == 0) {
                    if (val$lsn != null) {
                        val$lsn.onComplete(true, consultResultInfo, 0, null);
                    }
                } else if (val$lsn != null) {
                    val$lsn.onComplete(false, consultResultInfo, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (org.json.JSONException e) {
                if (val$lsn != null) {
                    val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
            }

        } else {
            if (val$lsn != null) {
                val$lsn.onComplete(false, null, val$req.getReturnCode(), val$req.getReturnMessage());
            }
        }
    }
}
