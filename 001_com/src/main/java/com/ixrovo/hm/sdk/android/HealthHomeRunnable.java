/*
 * Converts a finished request's response into a HealthHome and hands it to an
 * OnQueryHealthHomeListener. The value from the response's a() goes through
 * HealthHome.deserialize, and a JSONException reports failure with code 4097, not 4108, plus the
 * exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthHome;
import com.ixrovo.hm.sdk.android.listener.OnQueryHealthHomeListener;
import com.pingan.e.a.a.ah;
import com.pingan.e.a.b.ad;

import org.json.JSONException;

class HealthHomeRunnable implements Runnable  {

    private final NetManager netManager;
    private final ah request;
    private final OnQueryHealthHomeListener listener;

    HealthHomeRunnable(NetManager netManager, ah request, OnQueryHealthHomeListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        HealthHome healthHome = null;
        if (request.getResponse() != null) {
            try {
                ad response = request.getResponse();
                healthHome = HealthHome.deserialize(response.a());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097,
                        e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the listener from also getting the success callback below.
                return;
            }
        }
        // Also reached when the request has no response, so the listener gets success with a null
        // HealthHome and code 0.
        if (listener != null) {
            listener.onComplete(true, healthHome, 0, null);
        }
    }
}
