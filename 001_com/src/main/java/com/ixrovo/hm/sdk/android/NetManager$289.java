/*
 * Runs NetManager's individual-rank lookup for one group id as a task. Any exception it throws
 * goes to NetManager's shared handler along with the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetIndividualRankListener;

class NetManager$289
implements Runnable {
    final NetManager netManager;
    final long val$groupId;
    final OnGetIndividualRankListener val$listener;

    NetManager$289(NetManager netManager, long groupId, OnGetIndividualRankListener onGetIndividualRankListener) {
        this.netManager = netManager;
        this.val$groupId = groupId;
        this.val$listener = onGetIndividualRankListener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetIndividualRankInner(this.val$groupId, this.val$listener);
        }
        catch (Exception e) {
            // Because the handler gets the same listener, errors still reach the caller through
            // it.
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
