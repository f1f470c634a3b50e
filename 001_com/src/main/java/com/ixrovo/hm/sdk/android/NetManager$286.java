/*
 * Wraps NetManager's batch walk-data save in a task, handing on the list and listener as given.
 * Any exception goes to NetManager's shared handler with the same listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSaveOrUpdateUserInfoListener;

import java.util.List;

class NetManager$286
implements Runnable {
    final NetManager netManager;
    final List val$alist;
    final OnSaveOrUpdateUserInfoListener val$listener;

    NetManager$286(NetManager netManager, List list, OnSaveOrUpdateUserInfoListener onSaveOrUpdateUserInfoListener) {
        this.netManager = netManager;
        this.val$alist = list;
        this.val$listener = onSaveOrUpdateUserInfoListener;
    }

    @Override
    public void run() {
        try {
            // The list reference stored at construction is the one passed here; this task makes no
            // copy of it.
            this.netManager.doSaveOrUpdateBatchPersonalWalkDataInner(this.val$alist, this.val$listener);
        }
        catch (Exception e) {
            this.netManager.handlerRequestException(e, this.val$listener);
            e.printStackTrace();
        }
    }
}
