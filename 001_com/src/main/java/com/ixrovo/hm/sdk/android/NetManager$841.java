/*
 * Reports the outcome of a UserCenterRequest to an optional listener, and decides success only
 * from the request's return code.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.usercenter.sdk.android.UserCenterRequest;

import org.b.UserCenterResponse;

class NetManager$841 implements Runnable {
    final NetManager this$0;
    final OnResponseListener val$responseListener;
    final UserCenterRequest val$sckRequest;

    NetManager$841(NetManager netManager, UserCenterRequest userCenterRequest, OnResponseListener onResponseListener) {
        this.this$0 = netManager;
        this.val$sckRequest = userCenterRequest;
        this.val$responseListener = onResponseListener;
    }

    public void run() {
        // The cast response goes to both branches, so even a failure callback carries whatever
        // response the request holds.
        UserCenterResponse userCenterResponse = (UserCenterResponse) this.val$sckRequest.getResponse();
        // Zero means success with code 0 and no message; any other code, for example -1, goes to
        // the failure branch together with the request's own message.
        if (this.val$sckRequest.getReturnCode() == 0) {
            if (this.val$responseListener != null) {
                this.val$responseListener.onComplete(true, userCenterResponse, 0, null);
            }
        } else if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(false, userCenterResponse, this.val$sckRequest.getReturnCode(), this.val$sckRequest.getReturnMessage());
        }
    }
}
