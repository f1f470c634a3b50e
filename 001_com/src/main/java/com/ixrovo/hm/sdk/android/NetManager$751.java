/*
 * Fetches the basic menses data as a Runnable by calling NetManager.doGetMensesBasicVOInner with
 * only the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$751 implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;

    NetManager$751(NetManager manager, OnResponseListener listener) {
        this.netManager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetMensesBasicVOInner(this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
