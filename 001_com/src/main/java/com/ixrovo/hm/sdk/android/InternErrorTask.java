/*
 * Delivers the manager's errorCode and errorMsg to an OnAbstractListener through onInernError,
 * when a listener is set.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnAbstractListener;

class InternErrorTask implements Runnable {
    final NetManager manager;
    final OnAbstractListener listener;

    InternErrorTask(NetManager manager, OnAbstractListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            // Both fields are read when run() executes, not when the task is built, so they show
            // the manager's state at that moment.
            listener.onInernError(manager.errorCode, manager.errorMsg);
        }
    }
}
