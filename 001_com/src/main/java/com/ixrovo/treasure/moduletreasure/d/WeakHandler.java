/*
 * Handler that forwards messages to a weakly held listener, so queued messages do not keep the
 * listener alive.
 */
package com.ixrovo.treasure.moduletreasure.d;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<Listener> listenerRef = new WeakReference<>(null);
    private boolean enabled = true;

    public interface Listener {
        void onMessage(Message msg);
    }

    public WeakHandler(Listener listener) {
        super();
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the listener is collected, or while disabled, are dropped.
        if (listenerRef.get() != null && enabled) {
            listenerRef.get().onMessage(msg);
        }
    }

}
