/*
 * Requests banner infos for a list of types by passing the list unchanged, with the listener, to
 * doGetBannerInfosByTypesInner. Any exception is routed to handlerRequestException with the same
 * listener, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetBannerInfosByTypesListener;

import java.util.List;

class NetManager$152 implements Runnable {
    final NetManager this$0;
    final OnGetBannerInfosByTypesListener val$lsn;
    final List val$types;

    NetManager$152(NetManager netManager, List list, OnGetBannerInfosByTypesListener onGetBannerInfosByTypesListener) {
        this.this$0 = netManager;
        this.val$types = list;
        this.val$lsn = onGetBannerInfosByTypesListener;
    }

    public void run() {
        try {
            this.this$0.doGetBannerInfosByTypesInner(this.val$types, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
