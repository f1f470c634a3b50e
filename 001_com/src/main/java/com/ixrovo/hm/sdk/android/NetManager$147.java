/*
 * Turns a finished bath-comments request into a listener callback. run() parses the request's
 * response into a CommentList and reports it as a success, or reports a failure when that JSON
 * cannot be parsed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CommentList;
import com.ixrovo.hm.sdk.android.listener.OnGetBathCommentsListener;
import com.pingan.e.a.a.p;
import com.pingan.e.a.b.n;

import org.json.JSONException;

class NetManager$147 implements Runnable {
    final NetManager this$0;
    final OnGetBathCommentsListener lsn;
    final p req;

    NetManager$147(NetManager netManager, p request, OnGetBathCommentsListener onGetBathCommentsListener) {
        this.this$0 = netManager;
        this.req = request;
        this.lsn = onGetBathCommentsListener;
    }

    public void run() {
        CommentList deserialize;
        // With no response the list stays null, yet the listener is still told the call succeeded.
        if (this.req.getResponse() != null) {
            try {
                deserialize = CommentList.deserialize(this.req.getResponse().a());
            } catch (org.json.JSONException e) {
                // A parse failure reports code 4097 with the exception text and then returns, so
                // the success report below never runs.
                if (this.lsn != null) {
                    this.lsn.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                deserialize = null;
                return;
            }
        } else {
            deserialize = null;
        }
        if (this.lsn != null) {
            this.lsn.onComplete(true, deserialize, 0, null);
        }
    }
}
