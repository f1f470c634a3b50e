/*
 * Sends the user to login through NetManager and then, when a listener exists, reports internal
 * error 4102 with the localized login_first string from NetManager's context.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAbstractListener;

class NetManager$3
implements Runnable {
    final NetManager netManager;
    final OnAbstractListener val$listener;

    NetManager$3(NetManager netManager, OnAbstractListener onAbstractListener) {
        this.netManager = netManager;
        this.val$listener = onAbstractListener;
    }

    @Override
    public void run() {
        this.netManager.gotoLogin();
        if (this.val$listener != null) {
            this.val$listener.onInernError(4102, this.netManager.mContext.getString(R.string.login_first));
        }
    }
}
