/*
 * Decodes a request's response into an OperationInfo and passes the outcome to an optional
 * OnResponseListener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ay;
import com.pingan.e.a.b.bo;

import org.json.JSONException;

class NetManager$255 implements Runnable {
    final ay val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$255(NetManager this$0, ay val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // If no response exists, decoding is skipped and the listener gets a null result with the
        // request's return code and message.
        if (this.val$req.getResponse() != null) {
            try {
                // The cast assumes a bo; any other type throws ClassCastException outside the JSONException
                // handler.
                bo response = this.val$req.getResponse();
                OperationInfo info = OperationInfo.deserialize(response.a());
                // Example: return code 0 gives onComplete(true, info, 0, null); a nonzero code
                // gives onComplete(false, info, code, message), keeping the decoded info.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, info, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, info, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (JSONException e) {
                // A JSONException replaces the request's code with 4097 and leaves the result
                // null; its stack trace is printed even without a listener.
                if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
            }

        } else if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
