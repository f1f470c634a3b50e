/*
 * Reads the response result of a FamousDoctorInfoRequest into a FamousDoctorInfo and reports it,
 * or reports code 4097 with the JSON error message when parsing throws.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.FamousDoctorInfoRequest;
import com.pingan.net.api.response.FamousDoctorInfoResponse;

import org.json.JSONException;

class FamousDoctorInfoParser implements Runnable {
    final NetManager netManager;
    final FamousDoctorInfoRequest request;
    final OnResponseListener listener;

    FamousDoctorInfoParser(NetManager netManager, FamousDoctorInfoRequest request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both callbacks sit inside this check, so a request with no response produces no callback
        // at all, unlike DoctorInfoParser, which reports success with null.
        if (request.getResponse() != null) {
            FamousDoctorInfo result = null;
            try {
                result = FamousDoctorInfo.deserialize(request.getResponse()
                        .getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // The return prevents a success report following the failure one.
                return;
            }

            // Reached only when deserialization succeeded.
            if (listener != null) {
                listener.onComplete(true, result, 0, null);
            }
        }
    }
}
