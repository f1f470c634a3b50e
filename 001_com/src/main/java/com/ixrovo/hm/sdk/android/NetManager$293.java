/*
 * Turns a finished my-group-list request into a listener callback. The response payload is parsed
 * into a GroupInfoArrayResp and reported as success with code 0, or a JSONException is reported as
 * failure with code 4097 and its message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GroupInfoArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnGetMyGroupListListener;
import com.pingan.net.api.request.MyGroupListReq;
import com.pingan.net.api.response.GroupListResp;

import org.json.JSONException;

class NetManager$293
implements Runnable {
    final NetManager netManager;
    final MyGroupListReq req;
    final OnGetMyGroupListListener listener;

    NetManager$293(NetManager netManager, MyGroupListReq myGroupListReq, OnGetMyGroupListListener onGetMyGroupListListener) {
        this.netManager = netManager;
        this.req = myGroupListReq;
        this.listener = onGetMyGroupListListener;
    }

    @Override
    public void run() {
        GroupInfoArrayResp groupInfoArrayResp = null;
        // If the request has no response, parsing is skipped and success is still reported with a
        // null list object.
        if (this.req.getResponse() != null) {
            try {
                groupInfoArrayResp = GroupInfoArrayResp.deserialize(this.req.getResponse().getPayload());
            }
            catch (org.json.JSONException e) {
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning keeps success from being reported after a parse failure.
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, groupInfoArrayResp, 0, null);
        }
    }
}
