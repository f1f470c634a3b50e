/*
 * Reports a failed batch-task completion to the OnCompleteBatchTaskListener with false as data,
 * plus the request's return code and message, and does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCompleteBatchTaskListener;
import com.pingan.e.a.a.e_2;

// 失败的返回
class NetManager$48 implements Runnable {

    final NetManager netManager;
    final e_2 req;
    final OnCompleteBatchTaskListener lsn;

    NetManager$48(NetManager netmanager, OnCompleteBatchTaskListener lsn, e_2 req) {
        this.netManager = netmanager;
        this.lsn = lsn;
        this.req = req;
    }

    @Override
    public void run() {
        if(lsn!=null){
            lsn.onComplete(false, false, req.getReturnCode(), req.getReturnMessage());
        }
    }
}
