/*
 * Delivers the result of a hot word request to its listener. run parses the response content into
 * a LoganHotWordEntityList and reports success. A JSON parse error is reported as failure with
 * code 4108 and the exception message, and the method then returns so only one callback is made.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HotWordsRequest;
import com.pingan.net.api.response.HotWordListResponse;

import org.json.JSONException;

class HotWordListTask implements Runnable {
    final NetManager netManager;
    final HotWordsRequest req;
    final OnResponseListener listener;

    HotWordListTask(NetManager netManager, HotWordsRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganHotWordEntityList hotWordList = null;
        // A missing response is not an error here: success is reported with a null list.
        if (req.getResponse() != null) {
            try {
                hotWordList = LoganHotWordEntityList.deserialize(
                        req.getResponse().getContent());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, hotWordList,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Without this return the listener would also get the success call below.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, hotWordList, 0, null);
        }
    }
}
