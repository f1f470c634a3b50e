/*
 * Reports a failed individual-rank request to the listener with a null result and the return code
 * and message that the request object holds when the task runs; a null listener means no callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetIndividualRankListener;
import com.pingan.net.api.request.MenuItemClickListener;

class NetManager$291
implements Runnable {
    final NetManager netManager;
    final OnGetIndividualRankListener val$listener;
    final MenuItemClickListener val$req;

    NetManager$291(NetManager netManager, OnGetIndividualRankListener onGetIndividualRankListener, MenuItemClickListener menuItemClickListener) {
        this.netManager = netManager;
        this.val$listener = onGetIndividualRankListener;
        this.val$req = menuItemClickListener;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }
    }
}
