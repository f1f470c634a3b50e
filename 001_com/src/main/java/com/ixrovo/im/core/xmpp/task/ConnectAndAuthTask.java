/*
 * Task that starts connecting and logging in through the XMPPClient singleton, ranked by the
 * CONNECT_AND_AUTH ordinal of AbsImTask.ETaskPriority.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * 开始连接并认证的task
 */
public class ConnectAndAuthTask extends AbsImTask {

    @Override
    public void perform() {
        XMPPClient.getInstance().connectAndLogin();
    }

    @Override
    public int getPriority() {
        return AbsImTask.ETaskPriority.CONNECT_AND_AUTH.ordinal();
    }

    @Override
    public boolean isBlocking() {
        // Reports false here, unlike DisconnectTask, which reports true.
        return false;
    }

    @Override
    public String getName() {
        return "connect and auth";
    }
}
