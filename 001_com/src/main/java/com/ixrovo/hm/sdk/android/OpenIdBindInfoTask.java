/*
 * Runnable that asks for the bind info of a channel type. run calls
 * NetManager.doGetOpenIdBindInfoInner with the channel type and listener. Any exception is passed
 * to handlerRequestException with the same listener, then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class OpenIdBindInfoTask implements Runnable {
    final NetManager netManager;
    final String channerType;
    final OnResponseListener listener;

    OpenIdBindInfoTask(NetManager netManager, String channerType, OnResponseListener listener) {
        this.netManager = netManager;
        this.channerType = channerType;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetOpenIdBindInfoInner(channerType, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
