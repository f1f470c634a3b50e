/*
 * Converts the response result of a DepartmentInfoListRequest into a DepartmentInfoList and hands
 * it to the listener, or reports code 4097 with the JSON error message when parsing fails.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.DepartmentInfoListRequest;
import com.pingan.net.api.response.DepartmentInfoListResponse;

import org.json.JSONException;

class DepartmentInfoListParser implements Runnable {
    final NetManager netManager;
    final DepartmentInfoListRequest request;
    final OnResponseListener listener;

    DepartmentInfoListParser(NetManager netManager, DepartmentInfoListRequest request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Both callbacks sit inside this check, so a missing response sends nothing at all: the
        // listener hears of neither success nor failure.
        if (request.getResponse() != null) {
            DepartmentInfoList result = null;
            try {
                result = DepartmentInfoList.deserialize(request.getResponse().getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning keeps the success callback below from also firing after the failure
                // was reported.
                return;
            }

            // Reached only when deserialization succeeded.
            if (listener != null) {
                listener.onComplete(true, result, 0, null);
            }
        }

    }
}
