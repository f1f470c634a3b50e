/*
 * Converts a finished request's response into an OrderDetail and hands it to the listener. The
 * value from the response's a() goes through OrderDetail.deserialize, and a JSONException reports
 * failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OrderDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ik;
import com.pingan.e.a.b.li;

import org.json.JSONException;

class OrderDetailParseRunnable implements Runnable {

    private final NetManager netManager;
    private final ik request;
    private final OnResponseListener listener;

    OrderDetailParseRunnable(NetManager netManager, ik request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        OrderDetail orderDetail = null;
        if (request.getResponse() != null) {
            try {
                li response = request.getResponse();
                orderDetail = OrderDetail.deserialize(response.a());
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
        // detail and code 0.
        if (listener != null) {
            listener.onComplete(true, orderDetail, 0, null);
        }
    }
}
