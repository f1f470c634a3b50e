/*
 * Defers a doJoinImInner call on NetManager for one room id, keeping the listener that will hear
 * the outcome.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class JoinImRunnable implements Runnable {
    final NetManager manager;
    final OnResponseListener listener;
    final long roomId;

    JoinImRunnable(NetManager manager, long roomId, OnResponseListener listener) {
        this.manager = manager;
        this.roomId = roomId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions are passed with the same listener to handlerRequestException, then their
        // stack trace is printed.
        try {
            this.manager.doJoinImInner(roomId, listener);
        } catch (Exception e) {
            this.manager.handlerRequestException(e, listener);
            e.printStackTrace();
        }
    }
}
