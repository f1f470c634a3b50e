/*
 * Reports a successful login-info init by passing the stored MediatorEntity to the listener with
 * code 0 and no message, or does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;

class NetManager$29
implements Runnable {
    final NetManager netManager;
    final MediatorEntity val$mediatorEntity;
    final OnInitLoginInfoListener val$listener;

    NetManager$29(NetManager netManager, OnInitLoginInfoListener onInitLoginInfoListener, MediatorEntity mediatorEntity) {
        this.netManager = netManager;
        this.val$listener = onInitLoginInfoListener;
        this.val$mediatorEntity = mediatorEntity;
    }

    @Override
    public void run() {
        if (this.val$listener != null) {
            // The entity is passed on exactly as stored, so a null entity still yields a success
            // callback.
            this.val$listener.onComplete(true, this.val$mediatorEntity, 0, null);
        }
    }
}
