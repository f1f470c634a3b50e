/*
 * Deserializes the result of a DoctorAppointmentBizOrderRequest into a DoctorAppointmentBizOrder
 * and sends the listener at most one callback: success with the order, or failure with code 4108
 * and the JSON error message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorAppointmentBizOrder;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorAppointmentBizOrderRequest;
import com.pingan.net.api.response.DoctorAppointmentBizOrderResponse;

import org.json.JSONException;

class DoctorAppointmentBizOrderParser implements Runnable {
    final NetManager netManager;
    final DoctorAppointmentBizOrderRequest request;
    final OnResponseListener listener;

    DoctorAppointmentBizOrderParser(NetManager netManager, DoctorAppointmentBizOrderRequest request,
                                    OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts null so that a request without a response still reaches the success call below,
        // delivering a null order with code 0.
        DoctorAppointmentBizOrder order = null;
        if (request.getResponse() != null) {
            try {
                order = DoctorAppointmentBizOrder.deserialize(request.getResponse().getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning here stops the success callback from also being sent after the failure
                // was reported.
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, order, 0, null);
        }
    }
}
