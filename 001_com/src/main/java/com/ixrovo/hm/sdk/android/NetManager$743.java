/*
 * Turns a finished bf request's response into a ConHealthRecordVO and hands it to the listener as
 * a success, or reports a failure if the JSON cannot be parsed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bf;
import com.pingan.e.a.b.bz;

import org.json.JSONException;

class NetManager$743 implements Runnable {
    final NetManager netManager;
    final bf request;
    final OnResponseListener listener;

    NetManager$743(NetManager manager, bf request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Left null when the request has no response, and the listener is still told of success
        // with that null.
        ConHealthRecordVO conHealthRecordVO = null;
        if (this.request.getResponse() != null) {
            try {
                conHealthRecordVO = ConHealthRecordVO.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // A parse failure is reported with the fixed code 4108 and the exception message.
                // Returning here keeps the success callback below from also firing.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, conHealthRecordVO, 0, null);
        }
    }
}
