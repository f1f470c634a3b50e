/*
 * Turns the data of an ActivityStatusRequest's stored response into an ActivityStatusInfo and
 * reports it once through an optional listener. run() only reads the stored response and never
 * sends the request, so the response has to be in place before run() executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ActivityStatusInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ActivityStatusRequest;
import com.pingan.e.a.b.ActivityStatusResponse;

import org.json.JSONException;

class NetManager$92 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final ActivityStatusRequest val$uploadRequest;

    NetManager$92(NetManager netManager, ActivityStatusRequest activityStatusRequest, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$uploadRequest = activityStatusRequest;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        // Stays null when the request has no response, so that case still reports success, with a
        // null result.
        ActivityStatusInfo activityStatusInfo = null;
        // With a response present and unparseable, the listener gets only onComplete(false, ...,
        // 4097).
        if (this.val$uploadRequest.getResponse() != null) {
            try {
                activityStatusInfo = ActivityStatusInfo.deserialize(this.val$uploadRequest.getResponse().getData());
            } catch (org.json.JSONException e) {
                if (this.val$responseListener != null) {
                    this.val$responseListener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Without this return the success callback below would follow the failure
                // callback.
                return;
            }
        }
        // A null listener means the parsed result is simply dropped.
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(true, activityStatusInfo, 0, null);
        }
    }
}
