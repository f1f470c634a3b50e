/*
 * Reads a DoctorInfoRequest's response result into a DoctorInfo and reports it to the listener, or
 * reports code 4097 with the exception message when the JSON cannot be parsed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorInfoRequest;
import com.pingan.net.api.response.DoctorInfoResponse;

import org.json.JSONException;

class DoctorInfoParser implements Runnable {
    final NetManager netManager;
    final DoctorInfoRequest request;
    final OnResponseListener listener;

    DoctorInfoParser(NetManager netManager, DoctorInfoRequest request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A request with no response leaves this null, and the listener is then told success with
        // a null DoctorInfo and code 0.
        DoctorInfo doctorInfo = null;
        if (request.getResponse() != null) {
            try {
                doctorInfo = DoctorInfo.deserialize(request.getResponse().getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Leaving here keeps the failure as the only callback for this run.
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, doctorInfo, 0, null);
        }
    }
}
