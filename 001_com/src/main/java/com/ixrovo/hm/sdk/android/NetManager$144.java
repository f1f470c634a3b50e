/*
 * Delivers a finished add-comment request to its listener: the string from the response's a() is
 * parsed into a new Comment and reported as a success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.Comment;
import com.ixrovo.hm.sdk.android.listener.OnAddCommentListener;
import com.pingan.e.a.a.AddCommentRequest;
import com.pingan.e.a.b.AddCommentResponse;

import org.json.JSONException;

/**
 * SDK调用成功返回成功结果
 */
class NetManager$144 implements Runnable {
    final NetManager this$0;
    final AddCommentRequest val$req;
    final OnAddCommentListener val$listener;

    NetManager$144(NetManager netManager, AddCommentRequest req, OnAddCommentListener listener) {
        this.this$0 = netManager;
        this.val$req = req;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        Comment v = null;
        // If no response is present, v stays null and the listener is still told the call
        // succeeded, with a null comment.
        if (this.val$req.getResponse() != null) {
            try {
                v = Comment.deserialize(this.val$req.getResponse().a());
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
