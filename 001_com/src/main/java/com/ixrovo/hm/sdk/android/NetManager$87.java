/*
 * Turns the data of a PostsListRequestA's stored response into a PostsList and reports it once
 * through an optional listener. run() only reads the stored response, so it must be set before
 * run() executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.PostsListRequestA;
import com.pingan.e.a.b.PostsListResponse;

import org.json.JSONException;

class NetManager$87 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final PostsListRequestA val$request;

    NetManager$87(NetManager netManager, PostsListRequestA postsListRequestA, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$request = postsListRequestA;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        // Stays null when there is no response, and that case still reports success with a null
        // list.
        PostsList postsList = null;
        // A parse failure sends only onComplete(false, ..., 4097).
        if (this.val$request.getResponse() != null) {
            try {
                postsList = PostsList.deserialize(this.val$request.getResponse().getData());
            } catch (org.json.JSONException e) {
                if (this.val$responseListener != null) {
                    this.val$responseListener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // The early return keeps the success callback below from firing after the failure
                // callback.
                return;
            }
        }
        // With a null listener the run parses but reports nothing.
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(true, postsList, 0, null);
        }
    }
}
