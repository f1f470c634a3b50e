/*
 * Wraps the health home query as a Runnable. run calls netManager.doQueryHealthHomeInner with the
 * listener, and any exception goes to netManager.handlerRequestException with the same listener
 * before its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryHealthHomeListener;

class QueryHealthHomeRunnable implements Runnable  {

    private final NetManager netManager;
    private final OnQueryHealthHomeListener listener;

    QueryHealthHomeRunnable(NetManager netManager, OnQueryHealthHomeListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doQueryHealthHomeInner(listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
