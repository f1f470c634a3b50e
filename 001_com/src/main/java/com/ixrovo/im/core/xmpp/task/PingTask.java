/*
 * Task whose sendOrPing hook pings the server through the XMPPClient singleton, ranked by the PING
 * ordinal of AbsImTask.ETaskPriority.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * ping服务器的task
 */
public class PingTask extends AbsSendAndPingTask {

    @Override
    public int getPriority() {
        return AbsImTask.ETaskPriority.PING.ordinal();
    }

    @Override
    public void sendOrPing() {
        XMPPClient.getInstance().pingServer();
    }

    @Override
    public String getName() {
        return "ping";
    }
}
