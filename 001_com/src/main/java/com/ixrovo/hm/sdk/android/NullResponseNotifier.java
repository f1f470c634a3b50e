/*
 * Sends the listener a failure with code 4104, no data and no message, without consulting any
 * request; a null listener means nothing is sent.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NullResponseNotifier implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;

    NullResponseNotifier(NetManager netManager, OnResponseListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onComplete(false, null, 4104,
                    null);
        }
    }
}
