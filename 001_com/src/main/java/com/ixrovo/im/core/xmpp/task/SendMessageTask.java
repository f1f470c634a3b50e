/*
 * Task that sends one XmppMessageSend through the XMPPClient singleton, sharing the
 * SEND_MESSAGE_OR_ACK priority ordinal with SendReadAckTask.
 */
package com.ixrovo.im.core.xmpp.task;

import com.ixrovo.im.core.xmpp.abs.AbsImTask;
import com.ixrovo.im.core.xmpp.abs.AbsSendAndPingTask;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * 发送消息
 */
public class SendMessageTask extends AbsSendAndPingTask {

    public SendMessageTask(XmppMessageSend messageSend) {
        super(messageSend);
    }

    @Override
    public int getPriority() {
        return AbsImTask.ETaskPriority.SEND_MESSAGE_OR_ACK.ordinal();
    }

    @Override
    public void sendOrPing() {
        // The cast relies on the payload given to the only constructor, which accepts an
        // XmppMessageSend. The body, target id, uuid, xmlns, resource and extras are passed on,
        // but msgId is not.
        XmppMessageSend messageSend = (XmppMessageSend) getMessageSend();

        XMPPClient.getInstance().sendMessage(messageSend.getPajkMessage(), messageSend.getToId(),
                messageSend.getUuid(), messageSend.getXmlns(), messageSend.getResource(), messageSend.getExtraProperties());
    }

    @Override
    public String getName() {
        return "send message";
    }

}
