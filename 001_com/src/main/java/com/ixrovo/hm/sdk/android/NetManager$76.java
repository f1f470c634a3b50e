/*
 * Reports a failed am search request to the OnSearchPostsListener with the request's return code
 * and return message and null posts.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchPostsListener;
import com.pingan.e.a.a.am;

class NetManager$76 implements Runnable {
    final NetManager netManager;
    final OnSearchPostsListener listener;
    final am request;

    /**
     * The listener comes before the request, the reverse of the success runnable's constructor.
     */
    NetManager$76(NetManager manager, OnSearchPostsListener listener, am request) {
        this.netManager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
        }
    }
}
