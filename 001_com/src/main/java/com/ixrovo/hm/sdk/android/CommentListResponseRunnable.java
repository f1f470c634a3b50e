/*
 * Builds a CommentListVO from the response held by the ju request and delivers it to the listener
 * with success true and code 0, or reports a parse failure instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.CommentListVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ju;
import com.pingan.e.a.b.ms;

import org.json.JSONException;

class CommentListResponseRunnable implements Runnable {
    final NetManager manager;
    final ju request;
    final OnResponseListener listener;

    CommentListResponseRunnable(NetManager manager, ju request, OnResponseListener listener) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        CommentListVO commentListVO = null;
        // A null response skips deserializing, so the listener then gets success true with a null
        // result.
        if (request.getResponse() != null) {
            try {
                commentListVO = CommentListVO.deserialize(request.getResponse().a());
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
            listener.onComplete(true, commentListVO, 0, null);
        }
    }
}
