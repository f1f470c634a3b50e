/*
 * Delivers an archive-list result. When the DotRunnable request holds a response, it is cast to
 * ArchiveListResp and its payload parsed into a UserArchiveResult, which is reported as success
 * with code 0. A JSONException is reported as failure with code 4097 and its message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserArchiveResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DotRunnable;
import com.pingan.net.api.response.ArchiveListResp;

import org.json.JSONException;

class NetManager$305
implements Runnable {
    final NetManager netManager;
    final DotRunnable req;
    final OnResponseListener listener;

    NetManager$305(NetManager netManager, DotRunnable dotRunnable, OnResponseListener onResponseListener) {
        this.netManager = netManager;
        this.req = dotRunnable;
        this.listener = onResponseListener;
    }

    @Override
    public void run() {
        UserArchiveResult userArchiveResult = null;
        // No response means success is reported with a null result.
        if (this.req.getResponse() != null) {
            try {
                // The cast assumes the response is an ArchiveListResp; any other type throws
                // ClassCastException, which this catch does not handle.
                userArchiveResult = UserArchiveResult.deserialize(((ArchiveListResp)this.req.getResponse()).getPayload());
            }
            catch (JSONException e) {
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, userArchiveResult, 0, null);
        }
    }
}
