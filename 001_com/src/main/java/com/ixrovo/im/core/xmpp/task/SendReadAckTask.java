/*
 * Task that sends a read acknowledgement for one XmppAckMessageSend through the XMPPClient
 * singleton, at the same SEND_MESSAGE_OR_ACK priority as SendMessageTask.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * 发送ack
 */
public class SendReadAckTask extends AbsSendAndPingTask {

    public SendReadAckTask(XmppAckMessageSend ackMessageSend) {
        super(ackMessageSend);
    }

    @Override
    public int getPriority() {
        return AbsImTask.ETaskPriority.SEND_MESSAGE_OR_ACK.ordinal();
    }

    @Override
    public void sendOrPing() {
        // Reuses sendMessage with the literal "ack" as the body and two null arguments, passing
        // the acknowledged message id, the target id and the extra properties.
        XmppAckMessageSend ackMessageSend = (XmppAckMessageSend) getMessageSend();

        XMPPClient.getInstance().sendMessage("ack", ackMessageSend.getMsgId(), null, ackMessageSend.getToId(), null,
                ackMessageSend.getExtraProperties());
    }

    @Override
    public String getName() {
        return "send read ack";
    }
}
