/*
 * Delivers the result of a bind info request. run parses the response content into a
 * UserBindInfoResult and reports success with it. If parsing throws a JSONException, the listener
 * instead gets false, code 4108 and the exception message, and the method returns.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserBindInfoResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.OpenIdBindInfoRequest;
import com.pingan.net.api.response.UserBindInfoResponse;

import org.json.JSONException;

class UserBindInfoResultTask implements Runnable {
    final NetManager netManager;
    final OpenIdBindInfoRequest req;
    final OnResponseListener listener;

    UserBindInfoResultTask(NetManager netManager, OpenIdBindInfoRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserBindInfoResult userBindInfoResult = null;
        // If there is no response, success is still reported, with a null result.
        if (req.getResponse() != null) {
            try {
                userBindInfoResult = UserBindInfoResult.deserialize(
                        req.getResponse().getContent());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, userBindInfoResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // This return keeps the listener from also receiving the success callback.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, userBindInfoResult, 0, null);
        }
    }
}
