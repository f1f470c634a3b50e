/*
 * Reports a bind request that ended in an error, together with any bind result the server sent
 * back. run parses the response content, if there is one, into a UserBindResult. It then calls the
 * listener with false and the request's own return code and message, so the parsed body travels
 * with the error.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserBindResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.BindOpenIdRequest;
import com.pingan.net.api.response.UserBindResponse;

import org.json.JSONException;

class UserBindResultErrorTask implements Runnable{

    final NetManager netManager;
    final BindOpenIdRequest req;
    final OnResponseListener listener;

    UserBindResultErrorTask(NetManager netManager, BindOpenIdRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserBindResult userBindResult = null;
        if (req.getResponse() != null) {
            try {
                userBindResult = UserBindResult.deserialize(
                        req.getResponse().getContent());
            } catch (org.json.JSONException e) {
                // A parse failure is reported with code 4108 and the parser's message.
                if (listener != null) {
                    listener.onComplete(false, userBindResult,
                            4108, e.getMessage());
                }
                e.printStackTrace();
            }
        }
        // The payload is null when the request has no response. The code and message come from the
        // request, not from the parsed body.
        if (listener != null) {
            listener.onComplete(false, userBindResult, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
