/*
 * Catches messages of XMPP type error, appends failure codes to the packer, calls sendAckMessage,
 * and stops the chain. Any other message goes to the next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 处理消息类型为error的消息.
 */
public class ErrorMessageParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "ErrorMessageParser.....");
        Message message = packer.message();
        if (message != null && Message.Type.error == message.getType()) {
            // CODE_404002 is added for every error message. checkAuthError may add CODE_404003 as
            // well, and both codes are added before sendAckMessage runs.
            packer.addAckStatus2List(AckStatus.CODE_404002);
            checkAuthError(message, packer);
            sendAckMessage(packer);
            LogUtils.log2File("MessageParser", "ErrorMessageParser message type is error  parser end");
            return;
        }
        preformNextParser(packer);
    }

    /**
     * Only an error of type AUTH with condition "not-authorized" adds the extra code. A message
     * without an error element adds nothing.
     */
    private void checkAuthError(Message message, MessagePacker packer) {
        if (message.getError() != null) {
            if (XMPPError.Type.AUTH.equals(message.getError().getType()) && "not-authorized"
                    .equals(message.getError().getCondition())) {
                packer.addAckStatus2List(AckStatus.CODE_404003);
            }
        }
    }
}
