/*
 * Runs NetManager.doGetDepartmentListInner with the stored listener when executed; the request
 * takes no argument besides the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DepartmentListTask implements Runnable {
    final NetManager netManager;
    final OnResponseListener listener;

    DepartmentListTask(NetManager netManager, OnResponseListener listener) {
        this.netManager = netManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            netManager.doGetDepartmentListInner(listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
