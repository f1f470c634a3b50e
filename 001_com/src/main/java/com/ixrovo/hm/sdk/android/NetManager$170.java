/*
 * Asks whether the group with groupId is full by calling doIsFullWithGroupInner with the id and
 * the listener. An exception from that call is handed with the listener to
 * handlerRequestException, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;

class NetManager$170 implements Runnable {
    final NetManager this$0;
    final long val$groupId;
    final OnIsFullWithGroupListener val$lsn;

    NetManager$170(NetManager netManager, long groupId, OnIsFullWithGroupListener onIsFullWithGroupListener) {
        this.this$0 = netManager;
        this.val$groupId = groupId;
        this.val$lsn = onIsFullWithGroupListener;
    }

    public void run() {
        try {
            this.this$0.doIsFullWithGroupInner(this.val$groupId, this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
