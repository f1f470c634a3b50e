/*
 * Delivers the result of a paged hot word request. run parses the response content into a
 * LoganHotWordEntityList, the same type the unpaged hot word result uses, and reports success with
 * it. If parsing throws a JSONException, the listener instead gets false with code 4108 and the
 * exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganHotWordEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.HotWordsByPageRequest;
import com.pingan.net.api.response.HotWordListResponse;

import org.json.JSONException;

class HotWordsByPageResultTask implements Runnable {
    final NetManager netManager;
    final HotWordsByPageRequest req;
    final OnResponseListener listener;

    HotWordsByPageResultTask(NetManager netManager, HotWordsByPageRequest req, OnResponseListener listener) {
        this.netManager = netManager;
        this.req = req;
        this.listener = listener;
    }

    @Override
    public void run() {
        LoganHotWordEntityList hotWordEntityList = null;
        // With no response, the list stays null and success is still reported.
        if (req.getResponse() != null) {
            try {
                hotWordEntityList = LoganHotWordEntityList.deserialize(
                        req.getResponse().getContent());
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, hotWordEntityList,
                            4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning keeps the listener from receiving a second, successful callback.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, hotWordEntityList, 0, null);
        }
    }
}
