/*
 * Runs the bind call off the caller's thread. run hands the channel type, code and listener to
 * NetManager.doBindOpenIdInner. Any exception from that call goes to handlerRequestException with
 * the same listener, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class BindOpenIdTask implements Runnable {
    final NetManager netManager;
    final String channerType;
    final String code;
    final OnResponseListener listener;

    BindOpenIdTask(NetManager netManager, String channerType, String code, OnResponseListener listener) {
        this.netManager = netManager;
        this.channerType = channerType;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doBindOpenIdInner(channerType, code, listener);
        } catch (Exception e) {
            // The listener gets the error through NetManager, so the caller still hears back even
            // though the exception stops here.
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }

    }
}
