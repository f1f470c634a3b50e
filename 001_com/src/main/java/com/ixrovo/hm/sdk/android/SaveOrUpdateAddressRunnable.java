/*
 * Wraps saving or updating an address as a Runnable, whose run calls
 * netManager.doSaveOrUpdateAddressInner with the stored Address and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.Address;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class SaveOrUpdateAddressRunnable implements Runnable  {

    private final NetManager netManager;
    private final Address address;
    private final OnResponseListener listener;

    SaveOrUpdateAddressRunnable(NetManager netManager, Address address, OnResponseListener listener) {
        this.netManager = netManager;
        this.address = address;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doSaveOrUpdateAddressInner(address, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
