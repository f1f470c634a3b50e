/*
 * Converts a finished request's response into a ServiceOrder and hands it to the listener. The
 * value from the response's a() goes through ServiceOrder.deserialize, and a JSONException reports
 * failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ServiceOrder;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ig;
import com.pingan.e.a.b.lq;

import org.json.JSONException;

class ServiceOrderParseRunnable implements Runnable  {

    private final NetManager netManager;
    private final ig request;
    private final OnResponseListener listener;

    ServiceOrderParseRunnable(NetManager netManager, ig request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        ServiceOrder serviceOrder = null;
        if (request.getResponse() != null) {
            try {
                lq response = request.getResponse();
                serviceOrder = ServiceOrder.deserialize(response.a());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108,
                        e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the listener from also getting the success callback below.
                return;
            }
        }
        // Also reached when the request has no response, so the listener gets success with a null
        // order and code 0.
        if (listener != null) {
            listener.onComplete(true, serviceOrder, 0, null);
        }
    }
}
