/*
 * Builds a VideoVO from the response held by the jo request and delivers it to the listener with
 * success true and code 0, or reports a parse failure instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.VideoVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jo;
import com.pingan.e.a.b.ng;

import org.json.JSONException;

class VideoResponseRunnable implements Runnable {
    final NetManager manager;
    final jo request;
    final OnResponseListener listener;

    VideoResponseRunnable(NetManager manager, jo request, OnResponseListener listener) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        VideoVO videoVO = null;
        // A null response skips deserializing, so the listener gets success true with a null
        // result.
        if (request.getResponse() != null) {
            try {
                videoVO = VideoVO.deserialize(request.getResponse().a());
            } catch (JSONException e) {
                if (listener != null) {
                    // 4108: response could not be parsed
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps a parse failure to one callback instead of a failure
                // followed by a success.
                return;
            }
        }
        if (listener != null) {
            listener.onComplete(true, videoVO, 0, null);
        }
    }
}
