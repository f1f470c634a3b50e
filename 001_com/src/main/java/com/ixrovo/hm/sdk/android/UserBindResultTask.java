/*
 * Delivers the result of a successful bind request. run parses the response content into a
 * UserBindResult and reports success. A JSONException is reported instead as failure with code
 * 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserBindResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.BindOpenIdRequest;
import com.pingan.net.api.response.UserBindResponse;

import org.json.JSONException;

class UserBindResultTask implements Runnable {
    final NetManager netManager;
    final BindOpenIdRequest req;
    final OnResponseListener listener;

    UserBindResultTask(NetManager netManager, BindOpenIdRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserBindResult userBindResult = null;
        // When there is no response, the listener receives success with a null result.
        if (req.getResponse() != null) {
            try {
                userBindResult = UserBindResult.deserialize(
                        req.getResponse().getContent());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, userBindResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Without this return, the failure callback would be followed by a success
                // callback.
                return;
            }
        }
        if (listener != null) {
            // Success always pairs code 0 with a null message here.
            listener.onComplete(true, userBindResult, 0, null);
        }
    }

}
