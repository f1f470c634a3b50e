/*
 * Parses the response result of a DoctorInfoListRequest into a DoctorInfoList and sends it to the
 * listener, or sends failure code 4097 with the parser message when the JSON is invalid.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DoctorInfoListRequest;
import com.pingan.net.api.response.DoctorInfoListResponse;

import org.json.JSONException;

class DoctorInfoListParser implements Runnable {
    final NetManager netManager;
    final DoctorInfoListRequest request;
    final OnResponseListener listener;

    DoctorInfoListParser(NetManager netManager, DoctorInfoListRequest request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when the request has no response, in which case the listener still receives
        // success with a null list and code 0.
        DoctorInfoList collection = null;
        if (request.getResponse() != null) {
            try {
                collection = DoctorInfoList.deserialize(request.getResponse().getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Without this return the listener would get a second, success callback after the
                // failure.
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, collection, 0, null);
        }
    }
}
