/*
 * Reports the outcome of a consulting-context request: a present response is decoded into a
 * ConsultingContextV2, and the listener, if any, learns success or failure from the request's
 * return code.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.aw;
import com.pingan.e.a.b.bj;

import org.json.JSONException;

class NetManager$247 implements Runnable {
    final aw val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$247(NetManager this$0, aw val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // No response means no decode; the listener gets false, a null context and the request's
        // code and message.
        if (this.val$req.getResponse() != null) {
            try {
                // The cast expects a bj; a different type throws ClassCastException outside the
                // JSONException handler.
                bj response = this.val$req.getResponse();
                ConsultingContextV2 context = ConsultingContextV2.deserialize(response.a());
                // For example, return code 0 gives onComplete(true, context, 0, null), while a
                // code of 5 gives onComplete(false, context, 5, message) with the decoded context
                // still passed.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, context, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, context, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (org.json.JSONException e) {
                // Decoding errors are reported with the exception's message, and the stack trace
                // is printed even when no listener is set.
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
