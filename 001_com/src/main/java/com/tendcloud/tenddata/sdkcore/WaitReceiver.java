/*
 * Broadcast receiver that wakes every thread waiting on the shared lock at the first broadcast,
 * then unregisters itself.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WaitReceiver extends BroadcastReceiver {

    final Object lock;
    final Context context;

    WaitReceiver(Object lock, Context context) {
        this.lock = lock;
        this.context = context;
    }

    public void onReceive(Context receivedContext, Intent intent) {
        try {
            // notifyAll must be called while holding the lock's monitor.
            synchronized(this.lock) {
                try {
                    this.lock.notifyAll();
                } finally {
                    // Unregistering in finally stops further wakeups, and the outer catch swallows
                    // any error it raises.
                    this.context.unregisterReceiver(this);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
