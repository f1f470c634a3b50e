/*
 * Decodes a label-request response into a CommonLabelOperation_ArrayResp and reports the outcome
 * to an optional OnResponseListener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation_ArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.du;
import com.pingan.e.a.b.fc;

import org.json.JSONException;

class NetManager$259 implements Runnable {
    final du val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$259(NetManager this$0, du val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // Without a response, the listener is told of failure with a null result and the request's
        // return code and message, and deserialize is not called.
        if (this.val$req.getResponse() != null) {
            try {
                // The cast expects an fc; any other type throws ClassCastException outside the JSONException
                // handler.
                fc response = this.val$req.getResponse();
                CommonLabelOperation_ArrayResp comLabOprArrReep = CommonLabelOperation_ArrayResp.deserialize(response.a());
                // Return code 0 reports true, the decoded array, 0 and null; any other code
                // reports false but still includes the decoded array with the code and message.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, comLabOprArrReep, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, comLabOprArrReep, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (JSONException e) {
                if (this.val$lsn != null) {
                    // A JSONException while decoding becomes code 4097 with a null list.
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                // The stack trace is printed even when no listener exists to hear the 4097 report.
                e.printStackTrace();
            }

        } else if (this.val$lsn != null) {
            this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
