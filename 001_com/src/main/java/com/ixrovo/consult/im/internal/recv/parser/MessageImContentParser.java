/*
 * Copies the raw body fields onto the ImMessage and derives its chat, direction and content type,
 * then hands the packet on even when the message or body is missing. The ids read here come after
 * MessageFeatureParser's rewrite, so on client 1 the chatId points at the entrance doctor.
 * parserBody must run before parserSubType, which reads the user type parserBody sets.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessageBody;
import com.ixrovo.consult.im.msg.MessagePacker;

public class MessageImContentParser extends MessageParser<MessagePacker> {

    @Override
    public void parser(MessagePacker packer) {
        ImMessage message = packer.messageIm();
        MessageBody body = packer.optMessageBody();

        if (!(message == null || body == null || body.data == null)) {
            parserBody(message, body);
            parserSubType(message, body);
        }

        LogUtils.log2File("MessageParser", "MessageImContentParser=" + message);

        preformNextParser(packer);
    }

    private void parserBody(ImMessage imMessage,  MessageBody body) {
        LogUtils.log2File("MessageParser", "MessageImContentParser parserBody fromId=" + body.data.fromId);
        imMessage.msgId = body.data.id;
        imMessage.toId = body.data.toId;
        imMessage.fromId = body.data.fromId;
        imMessage.type = body.data.type;
        // The body flag is narrowed to int to fit fromType.
        imMessage.fromType = (int)body.data.flag;

        // Every message filled here is marked with status 3 and as received.
        imMessage.status = 3;
        imMessage.msgSendDate = body.data.gmtCreate;

        // The chat is keyed by the other party. Example: user 10 sending to 77 gives userType 1
        // and chatId 77, and a message from 77 to 10 gives userType 0 and chatId 77.
        if (getUserId() == body.data.fromId) {
            imMessage.setUserType(1);
            imMessage.setChatId(body.data.toId);
        } else {
            imMessage.setUserType(0);
            imMessage.setChatId(body.data.fromId);
        }
        imMessage.setReceivedMessage(true);
    }

    private void parserSubType(ImMessage imMessage, MessageBody body) {
        LogUtils.log2File("MessageParser", "MessageImContentParser parserSubType subType=" + body.data.subType);
        switch (body.data.subType) {
            case 1:
                imMessage.msgText = body.data.content;
                imMessage.msgType = 1;
                break;
            case 2:
                imMessage.msgAudioUrl = "tfs://" + body.data.content;
                imMessage.msgType = 2;
                // Only audio received from the other party is flagged as new; the user's own audio
                // is not.
                if (imMessage.getUserType() != 1) {
                    imMessage.setHasNew(1);
                }
                break;
            case 3:
                imMessage.msgImgUrl = "tfs://" + body.data.content;
                imMessage.msgType = 3;
                break;
            // Unknown subtypes keep their content as text and use the subtype number directly as
            // msgType.
            default:
                imMessage.msgText = body.data.content;
                imMessage.msgType = body.data.subType;
                break;

        }
    }
}
