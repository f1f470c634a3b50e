package com.ixrovo.im.core.xmpp.abs;

import com.ixrovo.im.core.xmpp.model.AbsMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * Sends or pings only on an authenticated connection; otherwise it asks the runner to connect.
 */
public abstract class AbsSendAndPingTask extends AbsImTask {

    private AbsMessageSend messageSend;

    public AbsSendAndPingTask() {
    }

    public AbsSendAndPingTask(AbsMessageSend messageSend) {
        this.messageSend = messageSend;
    }

    public AbsMessageSend getMessageSend() {
        return messageSend;
    }

    public abstract void sendOrPing();

    @Override
    public void perform() {
        if (!XMPPClient.getInstance().isConnectedAndAuthenticated()) {
            ImLog.log(getName(), "not connected, start connecting");
            ConnectAndAuthRunner.getInstance().start();
            return;
        }
        sendOrPing();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
