/*
 * Delivers the result of an IM search request. run parses the response content into a
 * LoganIMResult and reports success with it. A JSONException while parsing is reported instead as
 * failure with code 4108 and its message, and the method then returns.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganIMResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.ImSearchRequest;
import com.pingan.net.api.response.ImSearchResponse;

import org.json.JSONException;

class ImResultTask implements Runnable {
    final NetManager netManager;
    final ImSearchRequest req;
    final OnResponseListener listener;

    ImResultTask(NetManager netManager, ImSearchRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganIMResult imResult = null;
        // If the request has no response, success is reported with a null result rather than an
        // error.
        if (req.getResponse() != null) {
            try {
                imResult = LoganIMResult.deserialize(
                        req.getResponse().getContent());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, imResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Keeps the success call below from running after a parse failure.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, imResult, 0, null);
        }
    }
}
