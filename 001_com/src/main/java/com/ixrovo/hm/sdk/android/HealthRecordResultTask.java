/*
 * Turns a finished health record request into one listener callback. run parses the response
 * content into a LoganHealthRecordResult and reports success with it. A JSON parse failure is
 * reported as a failure instead, with code 4108 and the parser's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganHealthRecordResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HealthRecordRequest;
import com.pingan.net.api.response.HealthRecordResponse;

import org.json.JSONException;

class HealthRecordResultTask implements Runnable {
    final NetManager netManager;
    final HealthRecordRequest req;
    final OnResponseListener listener;

    HealthRecordResultTask(NetManager netManager, HealthRecordRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganHealthRecordResult healthRecordResult = null;
        // When the request has no response, the payload stays null and success is still reported,
        // with null data.
        if (req.getResponse() != null) {
            try {
                healthRecordResult = LoganHealthRecordResult.deserialize(
                        req.getResponse().getContent());
            } catch (org.json.JSONException e) {
                // The payload passed here is still null, because deserialize threw before the
                // assignment.
                if (listener != null) {
                    listener.onComplete(false, healthRecordResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning here stops the success callback below from firing after the failure
                // was already reported.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, healthRecordResult, 0, null);
        }
    }
}
