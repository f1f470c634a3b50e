/*
 * Turns the data of a ShareRequest's stored response into a ShareResult and reports it once
 * through an optional listener. run() only reads the stored response and never sends the request,
 * so the response must be set before run() executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ShareResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ShareRequest;
import com.pingan.e.a.b.ShareResponse;

import org.json.JSONException;

class NetManager$97 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final ShareRequest val$uploadRequest;

    NetManager$97(NetManager netManager, ShareRequest shareRequest, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$uploadRequest = shareRequest;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        // Stays null when there is no response, and that case still reports success with a null
        // result.
        ShareResult shareResult = null;
        // A parse failure reports only onComplete(false, ..., 4097).
        if (this.val$uploadRequest.getResponse() != null) {
            try {
                shareResult = ShareResult.deserialize(this.val$uploadRequest.getResponse().getData());
            } catch (org.json.JSONException e) {
                if (this.val$responseListener != null) {
                    this.val$responseListener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // The early return keeps the success callback below from firing after the failure
                // callback.
                return;
            }
        }
        // A null listener means the parsed result is simply dropped.
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(true, shareResult, 0, null);
        }
    }
}
