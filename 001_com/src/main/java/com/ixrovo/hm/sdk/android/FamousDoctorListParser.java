/*
 * Builds a FamousDoctorList from the response result of a FamousDoctorListRequest and reports it
 * to the listener; a JSON parse failure is reported with code 4108, not the 4097 used by
 * FamousDoctorInfoParser.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.FamousDoctorListRequest;
import com.pingan.net.api.response.FamousDoctorListResponse;

import org.json.JSONException;

class FamousDoctorListParser implements Runnable {
    final NetManager netManager;
    final FamousDoctorListRequest request;
    final OnResponseListener listener;

    FamousDoctorListParser(NetManager netManager, FamousDoctorListRequest request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Declared outside the response check, so a missing response still leads to a success
        // callback carrying null.
        FamousDoctorList result = null;
        if (request.getResponse() != null) {
            try {
                result = FamousDoctorList.deserialize(request.getResponse()
                        .getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // Leaving here keeps the failure as the only callback for this run.
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, result, 0, null);
        }
    }
}
