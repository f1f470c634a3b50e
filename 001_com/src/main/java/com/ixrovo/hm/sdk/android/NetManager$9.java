/*
 * Reports a failed LogoutRequest to an optional OnLogoutListener, passing Boolean false as the
 * result plus the request's return code and message as read when run() executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnLogoutListener;
import com.pingan.e.a.a.LogoutRequest;

class NetManager$9 implements Runnable {
    final NetManager this$0;
    final OnLogoutListener val$onLogoutListener;
    final LogoutRequest val$request;

    NetManager$9(NetManager netManager, OnLogoutListener onLogoutListener, LogoutRequest logoutRequest) {
        this.this$0 = netManager;
        this.val$onLogoutListener = onLogoutListener;
        this.val$request = logoutRequest;
    }

    public void run() {
        if (this.val$onLogoutListener != null) {
            // The result is a boxed false rather than null.
            this.val$onLogoutListener.onComplete(false, Boolean.valueOf(false), this.val$request.getReturnCode(), this.val$request.getReturnMessage());
        }
    }
}
