/*
 * Reports a failed doctor binding request to its listener, with false as both the success flag and
 * the result value, plus the return code and message held by the request object.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDoBindDoctorLisener;
import com.pingan.e.a.a.DoBindDoctorRequest;

/**
 * SDK调用失败返回失败结果
 */
class NetManager$13 implements Runnable {
    final NetManager this$0;
    final OnDoBindDoctorLisener val$listener;
    final DoBindDoctorRequest val$req;

    NetManager$13(NetManager netManager, OnDoBindDoctorLisener listener, DoBindDoctorRequest req) {
        this.this$0 = netManager;
        this.val$listener = listener;
        this.val$req = req;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            this.val$listener.onComplete(false, false, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
        }

    }
}
