/*
 * Delivers a finished join-post request to its listener: the string from the response's a() is
 * parsed into a JoinPostsResult and reported as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.JoinPostsResult;
import com.ixrovo.hm.sdk.android.listener.OnJoinPostsListener;
import com.pingan.e.a.a.JoinPostsRequest;
import com.pingan.e.a.b.JoinPostsResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$135 implements Runnable {
    final NetManager this$0;
    final JoinPostsRequest val$req;
    final OnJoinPostsListener val$listener;

    NetManager$135(NetManager netManager, JoinPostsRequest req, OnJoinPostsListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        JoinPostsResult v = null;
        // Without a response, v remains null and the listener still gets a success callback with a
        // null result.
        if (this.val$req.getResponse() != null) {
            try {
                v = JoinPostsResult.deserialize(this.val$req.getResponse().a());
            } catch (JSONException e) {
                if (this.val$listener != null) {
                    this.val$listener.onComplete(false, null, 4097, e.getMessage());
                }

                e.printStackTrace();
                return;
            }
        }

        if (this.val$listener != null) {
            this.val$listener.onComplete(true, v, 0, null);
        }

    }
}
