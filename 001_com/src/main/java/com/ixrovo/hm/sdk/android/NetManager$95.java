/*
 * Reports success to an optional listener with a CheckinAndActResult fixed at construction, code 0
 * and no message. It never reports failure and never reads a request, so the result has to be
 * complete before this Runnable is built.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CheckinAndActResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$95 implements Runnable {
    final NetManager this$0;
    final CheckinAndActResult val$checkinAndActResult;
    final OnResponseListener val$responseListener;

    NetManager$95(NetManager netManager, OnResponseListener onResponseListener, CheckinAndActResult checkinAndActResult) {
        this.this$0 = netManager;
        this.val$responseListener = onResponseListener;
        this.val$checkinAndActResult = checkinAndActResult;
    }

    public void run() {
        if (this.val$responseListener != null) {
            this.val$responseListener.onComplete(true, this.val$checkinAndActResult, 0, null);
        }
    }
}
