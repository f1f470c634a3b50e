/*
 * Converts a finished request's response into InvoiceOptions and hands them to the listener. The
 * value from the response's a() goes through InvoiceOptions.deserialize, and a JSONException
 * reports failure with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.InvoiceOptions;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.id;
import com.pingan.e.a.b.ky;

import org.json.JSONException;

class InvoiceOptionsParseRunnable implements Runnable  {

    private final NetManager netManager;
    private final id request;
    private final OnResponseListener listener;

    InvoiceOptionsParseRunnable(NetManager netManager, id request, OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    public void run() {
        InvoiceOptions invoiceOptions = null;
        if (request.getResponse() != null) {
            try {
                ky response = request.getResponse();
                invoiceOptions = InvoiceOptions.deserialize(response.a());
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
        // Also reached when the request has no response, so the listener gets success with null
        // options and code 0.
        if (listener != null) {
            listener.onComplete(true, invoiceOptions, 0, null);
        }
    }
}
