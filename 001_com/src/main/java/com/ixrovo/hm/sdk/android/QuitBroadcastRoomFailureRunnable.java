/*
 * Reports a failed quit-room request to a non-null listener with success false and the return code
 * and message from the ka request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ka;

class QuitBroadcastRoomFailureRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final ka request;

    QuitBroadcastRoomFailureRunnable(NetManager manager, OnResponseListener listener, ka request) {
        this.manager = manager;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        if (listener != null) {
            // The result is Boolean false rather than null, matching
            // QuitBroadcastRoomSuccessRunnable's true, so both quit outcomes carry a Boolean.
            listener.onComplete(false, false, request.getReturnCode(), request.getReturnMessage());
        }
    }
}
