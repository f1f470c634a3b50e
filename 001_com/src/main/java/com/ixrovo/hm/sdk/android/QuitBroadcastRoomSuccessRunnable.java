/*
 * Reports a successful quit-room request: a non-null listener gets success true, result Boolean
 * true, code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class QuitBroadcastRoomSuccessRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;

    QuitBroadcastRoomSuccessRunnable(NetManager manager, OnResponseListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onComplete(true, true, 0, null);
        }
    }
}
