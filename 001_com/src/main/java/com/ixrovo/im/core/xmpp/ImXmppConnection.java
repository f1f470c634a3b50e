package com.ixrovo.im.core.xmpp;

import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.task.SendReadAckTask;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;
import com.ixrovo.im.core.xmpp.xmpp.ImCore;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.ImSwitch;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * The consult SDK's handle on the XMPP core: connection state, sends and reconnect.
 */
public class ImXmppConnection {

    private final Connection connection = new Connection();

    public Connection getConnection() {
        return connection;
    }

    public ImService getImService() {
        return ImService.getInstance();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /**
     * Starts the IM core if it is off, else asks the connect loop for another round.
     */
    public void reconnect() {
        if (!ImSwitch.getInstance().isEnabled()) {
            ImCore.getInstance().start();
        } else {
            ConnectAndAuthRunner.getInstance().start();
        }
    }

    public void onDestroy() {
        ImCore.getInstance().stop();
    }

    /**
     * State of the XMPP connection and direct packets (read acks).
     */
    public static class Connection {

        public boolean isConnected() {
            return ImService.getInstance() != null && XMPPClient.getInstance().isConnected();
        }

        public boolean isAuthenticated() {
            return ImService.getInstance() != null && XMPPClient.getInstance().isAuthenticated();
        }

        public void sendPacket(XmppAckMessageSend ackMessageSend) {
            ImExecutor.getInstance().submit(new SendReadAckTask(ackMessageSend));
        }
    }
}
