/*
 * Runs NetManager's link-archive call for a linked user id and action type as a task. Any
 * exception, together with the listener, goes to NetManager's shared handler.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$301
implements Runnable {
    final NetManager netManager;
    final String val$actType;
    final OnResponseListener val$listener;
    final long val$linkUserId;

    NetManager$301(NetManager netManager, long linkUserId, String actType, OnResponseListener onResponseListener) {
        this.netManager = netManager;
        this.val$linkUserId = linkUserId;
        this.val$actType = actType;
        this.val$listener = onResponseListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doLinkArchiveInner(this.val$linkUserId, this.val$actType, this.val$listener);
        }
        catch (Exception e) {
            // Checked and runtime exceptions alike are routed to the handler here instead of
            // propagating out of run.
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
