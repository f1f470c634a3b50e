/*
 * Runnable that starts the hot word request through NetManager.doHotWordsInner. If the call
 * throws, handlerRequestException gets the exception and listener, and the trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HotWordsTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;

    HotWordsTask(NetManager netManager, OnResponseListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doHotWordsInner(listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
