/*
 * Delivers the result of a medicine search request. run parses the response content into a
 * LoganMedicineResult and reports success. A JSONException is turned into a failure callback with
 * code 4108 and the exception message, after which the method returns.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganMedicineResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MedicineSearchRequest;
import com.pingan.net.api.response.MedicineSearchResponse;

import org.json.JSONException;

class MedicineResultTask implements Runnable {
    final NetManager netManager;
    final MedicineSearchRequest req;
    final OnResponseListener listener;

    MedicineResultTask(NetManager netManager, MedicineSearchRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganMedicineResult medicineResult = null;
        // A null response gives a success callback with a null result.
        if (req.getResponse() != null) {
            try {
                medicineResult = LoganMedicineResult.deserialize(
                        req.getResponse().getContent());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    // medicineResult is still null here, since the assignment never finished.
                    listener.onComplete(false, medicineResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning prevents the success callback from following the failure.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, medicineResult, 0, null);
        }
    }
}
