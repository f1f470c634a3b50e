/*
 * Handler that passes each message to a listener held through a weak reference, so a pending
 * message does not keep the listener reachable; once the listener is collected, messages are
 * dropped.
 */
package com.ixrovo.sharemodule.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<MessageListener> listener = new WeakReference<>(null);
    private boolean active = true;

    //处理消息
    public interface MessageListener {
        public void onMessage(Message msg);
    }

    //绑定handler
    public WeakHandler(MessageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if(this.listener.get() != null && active) {
            this.listener.get().onMessage(msg);
        }
    }
}
