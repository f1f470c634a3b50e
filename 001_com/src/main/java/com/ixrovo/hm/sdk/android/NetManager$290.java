/*
 * Delivers the outcome of an individual-rank request. When the request holds a response, its
 * payload is parsed into a UserWalkDataArrayResp and passed on as success with code 0. A
 * JSONException instead reports failure with code 4097 and the exception message, and a null
 * listener suppresses both callbacks.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserWalkDataArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnGetIndividualRankListener;
import com.pingan.net.api.request.MenuItemClickListener;
import com.pingan.net.api.response.WalkDataArrayResp;

import org.json.JSONException;

class NetManager$290
implements Runnable {
    final NetManager netManager;
    final MenuItemClickListener req;
    final OnGetIndividualRankListener listener;

    NetManager$290(NetManager netManager, MenuItemClickListener menuItemClickListener, OnGetIndividualRankListener onGetIndividualRankListener) {
        this.netManager = netManager;
        this.req = menuItemClickListener;
        this.listener = onGetIndividualRankListener;
    }

    @Override
    public void run() {
        UserWalkDataArrayResp userWalkDataArrayResp = null;
        // Without a response, nothing is parsed and the listener still gets success with a null
        // result.
        if (this.req.getResponse() != null) {
            try {
                userWalkDataArrayResp = UserWalkDataArrayResp.deserialize(this.req.getResponse().getPayload());
            }
            catch (org.json.JSONException e) {
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning stops the success callback from firing after the failure one.
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, userWalkDataArrayResp, 0, null);
        }
    }
}
