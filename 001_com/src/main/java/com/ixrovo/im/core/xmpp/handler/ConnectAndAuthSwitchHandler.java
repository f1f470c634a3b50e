package com.ixrovo.im.core.xmpp.handler;

import com.ixrovo.im.core.xmpp.abs.AbsSwitchHandler;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;

/**
 * Switching IM off stops the connect-and-auth retry loop.
 */
public class ConnectAndAuthSwitchHandler extends AbsSwitchHandler {

    @Override
    public void onSwitchOff() {
        ConnectAndAuthRunner.getInstance().forceStop();
    }

    @Override
    public int getPriorityLevel() {
        return 1;
    }
}
