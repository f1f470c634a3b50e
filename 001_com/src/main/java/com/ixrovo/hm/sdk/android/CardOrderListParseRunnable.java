/*
 * Converts a finished request's response into a CardOrderList and hands it to the listener. The
 * value from the response's a() goes through CardOrderList.deserialize, and a JSONException
 * reports failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.CardOrderList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hx;
import com.pingan.e.a.b.jw;

import org.json.JSONException;

class CardOrderListParseRunnable implements Runnable  {

    private final NetManager netManager;
    private final hx request;
    private final OnResponseListener listener;

    CardOrderListParseRunnable(NetManager netManager, hx request,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        CardOrderList orderList = null;
        if (request.getResponse() != null) {
            try {
                jw response = request.getResponse();
                orderList = CardOrderList.deserialize(response.a());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108,
                        e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the listener from also getting the success callback below.
                return;
            }
        }
        // Also reached when the request has no response, so the listener gets success with a null
        // list and code 0.
        if (listener != null) {
            listener.onComplete(true, orderList, 0, null);
        }
    }
}
