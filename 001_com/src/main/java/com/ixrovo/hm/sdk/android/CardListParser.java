/*
 * Turns the result carried by a finished CardListRequest into a CardList and reports it once to
 * the listener: success with the parsed value, or failure with code 4108 and the parser message
 * when the JSON cannot be read.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.CardList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.CardListRequest;
import com.pingan.net.api.response.CardListResponse;

import org.json.JSONException;

class CardListParser implements Runnable {
    final NetManager netManager;
    final CardListRequest request;
    final OnResponseListener listener;

    CardListParser(NetManager netManager, CardListRequest request,
                   OnResponseListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        CardList cardList = null;
        // With no response object, deserialization is skipped and cardList stays null, so the
        // listener is still told success, with a null value.
        if (request.getResponse() != null) {
            try {
                cardList = CardList.deserialize(request.getResponse().getResult());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, cardList, 0, null);
        }
    }
}
