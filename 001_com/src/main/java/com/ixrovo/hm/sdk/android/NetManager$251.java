/*
 * Decodes a request's response into an OperationInfo and reports it to an optional
 * OnResponseListener once run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OperationInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.at;
import com.pingan.e.a.b.bo;

import org.json.JSONException;

class NetManager$251 implements Runnable {
    final at val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$251(NetManager this$0, at val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // The response check comes first: without one, the listener gets a null result together
        // with the request's return code and message, and deserialize is not called.
        if (this.val$req.getResponse() != null) {
            try {
                // The cast assumes a bo response; other types throw ClassCastException, which the
                // JSONException handler does not catch.
                bo response = this.val$req.getResponse();
                OperationInfo operationInfo = OperationInfo.deserialize(response.a());
                // Return code 0 reports true, the OperationInfo, 0 and null; every other code
                // reports false, the OperationInfo, the code and the message, so a failure can
                // still carry decoded details.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, operationInfo, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, operationInfo, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (JSONException e) {
                if (this.val$lsn != null) {
                    // A JSONException while decoding is reported as code 4097 with a null result.
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                // The stack trace is printed whether or not a listener was set.
                e.printStackTrace();
            }

        } else if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
