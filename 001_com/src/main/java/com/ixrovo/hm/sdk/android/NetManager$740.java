/*
 * Turns a finished request's response into an RCServiceInfo and reports it to the listener as a
 * success, or reports a failure if the response cannot be parsed as JSON.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCServiceInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ex;
import com.pingan.e.a.b.gt;

import org.json.JSONException;

class NetManager$740 implements Runnable {
    final NetManager netManager;
    final ex request;
    final OnResponseListener listener;

    NetManager$740(NetManager manager, ex request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when getResponse() is null, so the listener is then told of success with null
        // data.
        RCServiceInfo rcServiceInfo = null;
        if (this.request.getResponse() != null) {
            try {
                rcServiceInfo = RCServiceInfo.deserialize(this.request.getResponse().a());
            } catch (JSONException e) {
                // A parse error is reported as a failure with the fixed code 4108 and the
                // exception message. The return stops the success callback below from also
                // running.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, rcServiceInfo, 0, null);
        }
    }
}
