/*
 * Decodes the response of a choose-and-get consulting-context request into a ConsultingContextV2
 * and tells an optional listener the result, using the same branches as the plain
 * consulting-context result runnable.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.av;
import com.pingan.e.a.b.bj;

import org.json.JSONException;

class NetManager$249 implements Runnable {
    final av val$req;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$249(NetManager this$0, av val$req, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$req = val$req;
        this.val$lsn = val$lsn;
    }

    public void run() {
        // A null response skips decoding and reports a null context with the request's return code
        // and message.
        if (this.val$req.getResponse() != null) {
            try {
                bj response = this.val$req.getResponse();
                ConsultingContextV2 context = ConsultingContextV2.deserialize(response.a());
                // Code 0 is the only success; other codes report failure together with the decoded
                // context.
                if (this.val$req.getReturnCode() == 0) {
                    if (this.val$lsn != null) {
                        this.val$lsn.onComplete(true, context, 0, null);
                    }
                } else if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, context, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
                }
            } catch (org.json.JSONException e) {
                // A JSONException from deserialize becomes code 4097 with its message in place of
                // the request's code.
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
