/*
 * Delivers the result of a lookup by id. run parses the response content into a LoganSickEntity
 * and reports success with it. A JSONException during parsing is reported as failure with code
 * 4108 and the exception message, and then the method returns.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSickEntity;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.SickByIdRequest;
import com.pingan.net.api.response.SickResponse;

import org.json.JSONException;

class SickEntityTask implements Runnable {
    final NetManager netManager;
    final SickByIdRequest req;
    final OnResponseListener listener;

    SickEntityTask(NetManager netManager, SickByIdRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganSickEntity loganSickEntity = null;
        // With no response the entity stays null and success is reported anyway.
        if (req.getResponse() != null) {
            try {
                loganSickEntity = LoganSickEntity.deserialize(
                        req.getResponse().getContent());
            } catch (JSONException e) {
                if (listener != null) {
                    // The entity passed here is null, because deserialize threw before assigning
                    // it.
                    listener.onComplete(false, loganSickEntity,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Stops the success callback below from running as well.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, loganSickEntity, 0, null);
        }
    }
}
