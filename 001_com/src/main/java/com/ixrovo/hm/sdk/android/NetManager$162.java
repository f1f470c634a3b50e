/*
 * Completes a gene-items page request. run() parses the request's response into a GeneItemResult
 * and reports it to the listener as a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GeneItemResult;
import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemsListener;
import com.pingan.e.a.a.dt;
import com.pingan.e.a.b.ey;

import org.json.JSONException;

class NetManager$162 implements Runnable {
    final NetManager this$0;
    final OnGetGeneItemsListener val$lsn;
    final dt val$req;

    NetManager$162(NetManager netManager, dt request, OnGetGeneItemsListener onGetGeneItemsListener) {
        this.this$0 = netManager;
        this.val$req = request;
        this.val$lsn = onGetGeneItemsListener;
    }

    public void run() {
        GeneItemResult deserialize;
        // Without a response the result stays null, but the listener is still told the request
        // succeeded.
        if (this.val$req.getResponse() != null) {
            try {
                deserialize = GeneItemResult.deserialize(this.val$req.getResponse().a());
            } catch (org.json.JSONException e) {
                // If the JSON cannot be parsed, the listener gets a failure with code 4097 and the
                // exception message, and the early return skips the success report.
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
