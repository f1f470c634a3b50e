/*
 * Wraps deleting an address by id as a Runnable, whose run calls
 * netManager.doDeleteAddressByIdInner with the stored id and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class DeleteAddressRunnable implements Runnable  {

    private final NetManager netManager;
    private final long id;
    private final OnResponseListener listener;

    DeleteAddressRunnable(NetManager netManager, long id, OnResponseListener listener) {
        this.netManager = netManager;
        this.id = id;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doDeleteAddressByIdInner(id, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
