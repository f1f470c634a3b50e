/*
 * Delivers a finished step-algorithm-parameter request. Its response payload is parsed into a
 * DoubleArrayResp and handed to the listener as success with code 0, while a JSONException is
 * reported as failure with code 4097 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.DoubleArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnGetStepAlgorithmParamListener;
import com.pingan.net.api.request.HttpErrorRetryListener;
import com.pingan.net.api.response.StepParamResp;

import org.json.JSONException;

class NetManager$296
implements Runnable {
    final NetManager netManager;
    final HttpErrorRetryListener req;
    final OnGetStepAlgorithmParamListener listener;

    NetManager$296(NetManager netManager, HttpErrorRetryListener httpErrorRetryListener, OnGetStepAlgorithmParamListener onGetStepAlgorithmParamListener) {
        this.netManager = netManager;
        this.req = httpErrorRetryListener;
        this.listener = onGetStepAlgorithmParamListener;
    }

    @Override
    public void run() {
        DoubleArrayResp doubleArrayResp = null;
        // A missing response is not treated as an error here: parsing is skipped and success is
        // reported with a null result.
        if (this.req.getResponse() != null) {
            try {
                doubleArrayResp = DoubleArrayResp.deserialize(this.req.getResponse().getPayload());
            }
            catch (JSONException e) {
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning prevents a second, success callback after the failure.
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, doubleArrayResp, 0, null);
        }
    }
}
