/*
 * Converts a finished request's response into an Address and hands it to the listener. The value
 * from the response's a() goes through Address.deserialize, and a JSONException reports failure
 * with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.Address;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.il;
import com.pingan.e.a.b.jm;

import org.json.JSONException;

class AddressParseRunnable implements Runnable  {

    private final NetManager netManager;
    private final il request;
    private final OnResponseListener listener;

    AddressParseRunnable(NetManager netManager, il request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        Address address = null;
        if (request.getResponse() != null) {
            try {
                jm response = request.getResponse();
                address = Address.deserialize(response.a());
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
        // address and code 0.
        if (listener != null) {
            listener.onComplete(true, address, 0, null);
        }
    }
}
