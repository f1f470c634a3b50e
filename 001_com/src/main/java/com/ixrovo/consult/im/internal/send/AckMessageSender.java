/*
 * Sends an acknowledgement over XMPP. The wrapped message is cast to AckMessage, its values are
 * copied into an XmppAckMessageSend packet, and the packet is written to the connection directly
 * on the calling thread, with no queue or retry.
 */
package com.ixrovo.consult.im.internal.send;

import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.AckMessage;
import com.ixrovo.im.core.xmpp.ImXmppConnection;
import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;

public class AckMessageSender implements MessageSender {

    protected ImXmppConnection mImXmppConnection;

    public AckMessageSender(ImXmppConnection imXmppConnection) {
        this.mImXmppConnection = imXmppConnection;
    }


    @Override
    public void sendMessage(SendMessageWrapper wrapper) {

        LogUtils.log2File("MessageSend", "AckMessageSender..." );


        // A null wrapper is dropped after the entry log line.
        if (wrapper == null) {
            return;
        }

        // Only ACK wrappers reach this sender through MessageSendDispatcher; any other message
        // type here throws ClassCastException.
        AckMessage msg = (AckMessage) wrapper.message;

        XmppAckMessageSend ackMessageSend = new XmppAckMessageSend();
        ackMessageSend.setMsgId(msg.getToUerId());
        ackMessageSend.setToId(msg.getXmlns());
        ackMessageSend.setExtraProperties(msg.getExtraProperties());


        LogUtils.log2File("MessageSend", "AckMessageSender mToUerId:" + msg.getToUerId()+",----Xmlns:"+msg.getXmlns() );
        this.mImXmppConnection.getConnection().sendPacket(ackMessageSend);
    }

    /**
     * Holds nothing of its own to release.
     */
    @Override
    public void onDestroy() {
    }

}
