/*
 * Reports a failed my-group-list request, giving the listener a null result plus the return code
 * and message read from the request at run time; nothing happens without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetMyGroupListListener;
import com.pingan.net.api.request.MyGroupListReq;

class NetManager$294
implements Runnable {
    final NetManager netManager;
    final OnGetMyGroupListListener listener;
    final MyGroupListReq req;

    NetManager$294(NetManager netManager, OnGetMyGroupListListener onGetMyGroupListListener, MyGroupListReq myGroupListReq) {
        this.netManager = netManager;
        this.listener = onGetMyGroupListListener;
        this.req = myGroupListReq;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
        }
    }
}
