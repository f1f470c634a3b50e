/*
 * Completes a single gene-item request. run() parses the request's response into a GeneItem and
 * reports it to the listener as a success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GeneItem;
import com.ixrovo.hm.sdk.android.listener.OnGetGeneItemListener;
import com.pingan.e.a.a.ds;
import com.pingan.e.a.b.ex;

import org.json.JSONException;

class NetManager$165 implements Runnable {
    final NetManager this$0;
    final OnGetGeneItemListener val$lsn;
    final ds val$req;

    NetManager$165(NetManager netManager, ds request, OnGetGeneItemListener onGetGeneItemListener) {
        this.this$0 = netManager;
        this.val$req = request;
        this.val$lsn = onGetGeneItemListener;
    }

    public void run() {
        GeneItem geneItem;
        // A null response yields a success callback whose item is null, not a failure.
        if (this.val$req.getResponse() != null) {
            try {
                geneItem = GeneItem.deserialize(this.val$req.getResponse().a());
            } catch (org.json.JSONException e) {
                // On a JSON parse error the listener gets a failure with code 4097 and the
                // exception text, and the method returns before the success report.
                if (this.val$lsn != null) {
                    this.val$lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                geneItem = null;
                return;
            }
        } else {
            geneItem = null;
        }
        if (this.val$lsn != null) {
            this.val$lsn.onComplete(true, geneItem, 0, null);
        }
    }
}
