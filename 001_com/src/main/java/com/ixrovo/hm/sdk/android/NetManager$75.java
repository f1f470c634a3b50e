/*
 * Parses a finished am request's response into a PostsList for an OnSearchPostsListener and
 * reports it as a success, or reports a failure if the JSON is invalid.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsListener;
import com.pingan.e.a.a.am;

import org.json.JSONException;

class NetManager$75 implements Runnable {
    final NetManager netManager;
    final am request;
    final OnSearchPostsListener listener;

    NetManager$75(NetManager manager, am request, OnSearchPostsListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Stays null when getResponse() is null, and the listener is then given success with null
        // posts.
        PostsList postsList = null;
        if (this.request.getResponse() != null) {
            try {
                postsList = PostsList.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // Parse errors here use code 4097, not the 4108 used by the health-record
                // runnables, together with the exception message. The return stops a second,
                // successful callback.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, postsList, 0, null);
        }
    }
}
