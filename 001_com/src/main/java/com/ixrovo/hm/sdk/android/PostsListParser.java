/*
 * Parses a PostsListRequest's response result into a PostsList for an
 * OnGetBatchPostsByForumIdListener, reporting success with the list or failure code 4097 with the
 * JSON error message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnGetBatchPostsByForumIdListener;
import com.pingan.net.api.request.PostsListRequest;
import com.pingan.net.api.response.PostsListResponse;

import org.json.JSONException;

class PostsListParser implements Runnable {
    final NetManager netManager;
    final PostsListRequest request;
    final OnGetBatchPostsByForumIdListener listener;

    PostsListParser(NetManager netManager, PostsListRequest request, OnGetBatchPostsByForumIdListener listener) {
        this.netManager = netManager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Left null when the request carries no response, and then reported as a successful result
        // with code 0.
        PostsList postsList = null;
        if (request.getResponse() != null) {
            try {
                postsList = PostsList.deserialize(request.getResponse().getResult());
            } catch (org.json.JSONException e) {
                if (listener != null) {
                    listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // This return is what stops the success callback below from following the failure
                // callback.
                return;
            }
        }
        // Reached only when deserialization did not throw.
        if (listener != null) {
            listener.onComplete(true, postsList, 0, null);
        }
    }
}
