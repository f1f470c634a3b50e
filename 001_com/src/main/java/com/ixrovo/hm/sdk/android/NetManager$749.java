/*
 * Parses a finished bi request's response into a ConHealthRecordVOList and reports it to the
 * listener as a success, or reports a failure if the JSON cannot be read.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVOList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bi;
import com.pingan.e.a.b.ca;

import org.json.JSONException;

class NetManager$749 implements Runnable {
    final NetManager netManager;
    final bi request;
    final OnResponseListener listener;

    NetManager$749(NetManager manager, bi request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Kept null when the request has no response, so the listener receives success with a null
        // list rather than an empty one.
        ConHealthRecordVOList conHealthRecordVOList = null;
        if (this.request.getResponse() != null) {
            try {
                conHealthRecordVOList = ConHealthRecordVOList.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // A parse failure yields a failure callback with code 4108 and the exception
                // message. The return prevents the success callback below from running as well.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, conHealthRecordVOList, 0, null);
        }
    }
}
