/*
 * Delivers a finished post detail request to its listener: the string from the response's a() is
 * parsed into a PostsDetail and reported as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsDetail;
import com.ixrovo.hm.sdk.android.listener.OnGetPostsDetailListener;
import com.pingan.e.a.a.PostsDetailRequest;
import com.pingan.e.a.b.PostsDetailResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$132 implements Runnable {
    final NetManager this$0;
    final PostsDetailRequest val$req;
    final OnGetPostsDetailListener val$listener;

    NetManager$132(NetManager netManager, PostsDetailRequest req, OnGetPostsDetailListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        PostsDetail v = null;
        // With no response present, v stays null and the listener is still told the call
        // succeeded, with a null detail.
        if (this.val$req.getResponse() != null) {
            try {
                v = PostsDetail.deserialize(this.val$req.getResponse().a());
            } catch (org.json.JSONException e) {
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
