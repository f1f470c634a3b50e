/*
 * Runnable that does the lookup by id through NetManager.doGetSickByIdInner. If that call throws,
 * the exception goes to handlerRequestException with the same listener so the caller still gets a
 * callback, and its trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class GetSickByIdTask implements Runnable {
    final NetManager netManager;
    final long id;
    final OnResponseListener listener;

    GetSickByIdTask(NetManager netManager, long id, OnResponseListener listener) {
        this.netManager = netManager;
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetSickByIdInner(id, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
