/*
 * Wraps the check of an hCode against an item id as a Runnable, whose run calls
 * netManager.doCheckHCodeInner with both values and the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class CheckHCodeRunnable implements Runnable  {

    private final NetManager netManager;
    private final long itemId;
    private final String hCode;
    private final OnResponseListener listener;

    CheckHCodeRunnable(NetManager netManager, long itemId, String hCode,
        OnResponseListener listener) {
        this.netManager = netManager;
        this.itemId = itemId;
        this.hCode = hCode;
        this.listener = listener;
    }

    public void run() {
        try {
            netManager.doCheckHCodeInner(itemId, hCode, listener);
        } catch (Exception e) {
            netManager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
