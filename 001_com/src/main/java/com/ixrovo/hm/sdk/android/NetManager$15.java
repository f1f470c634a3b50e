/*
 * Fetches the user profile through doGetUserProfileInner. Any exception is handed with the same
 * listener to the manager's shared handlerRequestException, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;

class NetManager$15 implements Runnable {
    final NetManager this$0;
    final OnGetUserProfileLisener val$lsn;

    NetManager$15(NetManager netManager, OnGetUserProfileLisener onGetUserProfileLisener) {
        this.this$0 = netManager;
        this.val$lsn = onGetUserProfileLisener;
    }

    public void run() {
        try {
            this.this$0.doGetUserProfileInner(this.val$lsn);
        } catch (Exception e) {
            this.this$0.handlerRequestException(e, this.val$lsn);
            e.printStackTrace();
        }
    }
}
