/*
 * Holds the application-wide on/off flag that ImCore sets and the connect runner checks, and
 * notifies the switch handlers when the flag is turned off.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.handler.ConnectAndAuthSwitchHandler;
import com.ixrovo.im.core.xmpp.handler.ImExecutorSwitchHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImSwitch {

    private ImSwitch() {}

    private static final ImSwitch INSTANCE = new ImSwitch();

    // 应用开关，开启则为true，关闭则为false
    private AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * At switch-off the handlers are ordered by their priority levels, not by their order in this
     * list.
     */
    private List<AbsSwitchHandler> handlers = new ArrayList<AbsSwitchHandler>() {
        {
            add(new ConnectAndAuthSwitchHandler());
            add(new ImExecutorSwitchHandler());
        }
    };

    public synchronized void setEnabled(boolean value) {
        enabled.set(value);
        // Turning the switch on only sets the flag; turning it off always runs the handlers, even
        // if it was already off.
        if (value) return;

        SparseArray<AbsSwitchHandler> handlers = ImCoreConst.toSparseArray(this.handlers);
        // handler优先级降序遍历
        for (int idx = handlers.size() - 1; idx >= 0; idx--) {
            // The highest priority level is notified first.
            handlers.valueAt(idx).onSwitchOff();
        }
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public static ImSwitch getInstance() {
        return INSTANCE;
    }
}
