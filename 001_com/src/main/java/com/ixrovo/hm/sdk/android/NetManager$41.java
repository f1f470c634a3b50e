/*
 * Delivers forum doctor group info to an OnGetForumDocGroupInfoListener once its request returns.
 * run parses the response value into a ForumDocGroupInfo and reports success with it. When the
 * JSON is malformed, it reports failure with code 4097 and the parse message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;
import com.ixrovo.hm.sdk.android.listener.OnGetForumDocGroupInfoListener;
import com.pingan.client.api.request.ForumDocGroupInfoRequest;
import com.pingan.client.api.response.ForumDocGroupInfoResponse;

import org.json.JSONException;

class NetManager$41 implements Runnable {
    final NetManager this$0;
    final ForumDocGroupInfoRequest req;
    final OnGetForumDocGroupInfoListener lsn;

    NetManager$41(NetManager this$0, ForumDocGroupInfoRequest val$req, OnGetForumDocGroupInfoListener val$lsn) {
        this.this$0 = this$0;
        this.req = val$req;
        this.lsn = val$lsn;
    }

    public void run() {
        ForumDocGroupInfo groupInfo = null;
        if(this.req.getResponse() != null) {
            try {
                groupInfo = ForumDocGroupInfo.deserialize(this.req.getResponse().getValue());
            } catch (org.json.JSONException e) {
                if(this.lsn != null) {
                    // This path uses code 4097, unlike the 4108 that the other parse failures in
                    // these runnables report.
                    this.lsn.onComplete(false, null, 4097, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if(this.lsn != null) {
            this.lsn.onComplete(true, groupInfo, 0, null);
        }

    }
}
