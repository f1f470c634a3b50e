/*
 * Runs NetManager.doReadNotifyInner on whichever thread calls run(), and hands any Exception from
 * it to handlerRequestException with the same listener before the stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class ReadNotifyTask implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;

    ReadNotifyTask(NetManager manager, OnResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            manager.doReadNotifyInner(listener);
        } catch (Exception exception) {
            manager.handlerRequestException(exception, listener);
            exception.printStackTrace();
        }
    }
}
