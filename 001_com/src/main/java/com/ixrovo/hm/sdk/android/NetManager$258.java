/*
 * Captures a category, a domain and a listener, and on run() fetches labels through
 * doGetLablesByDominAndCategoryInner, category first and domain second.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$258 implements Runnable {
    final String val$category;
    final String val$domain;
    final OnResponseListener val$lsn;
    final NetManager this$0;

    NetManager$258(NetManager this$0, String val$category, String val$domain, OnResponseListener val$lsn) {
        this.this$0 = this$0;
        this.val$category = val$category;
        this.val$domain = val$domain;
        this.val$lsn = val$lsn;
    }

    public void run() {
        try {
            // Any exception is forwarded with the listener to handlerRequestException and then
            // printed.
            this.this$0.doGetLablesByDominAndCategoryInner(this.val$category, this.val$domain, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
