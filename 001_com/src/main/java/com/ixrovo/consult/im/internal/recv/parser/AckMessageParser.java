/*
 * Handles server acks for messages this client sent. A message whose body is exactly "messageack"
 * ends the chain here; any other message passes to the next parser. For chat acks, it marks the
 * stored outgoing message as sent or failed, records the ack in AckLogManger, and tells each
 * listener the new status. sendAckMessage is called only after all of this, so codes added while
 * reading properties are already on the packer.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.acklog.AckLogManger;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * ack ,更新消息状态.
 */
public class AckMessageParser extends MessageParser<MessagePacker> {
    public static final String MESSAGE_TYPE_ACK = "messageack";

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "AckMessageParser.....");
        Message message = packer.message();
        if (message != null && MESSAGE_TYPE_ACK.equals(message.getBody())) {
            LogUtils.log2File("MessageParser", "AckMessageParser meessage type is ack  parser end");
            updateMessageStatus(message, packer);
            sendAckMessage(packer);
            return;
        }
        preformNextParser(packer);
    }

    private void updateMessageStatus(Message message, MessagePacker packer) {
        String uuId = (String) JivePropertiesManager.getProperty(message, "cid");
        // Stays 0 when the property is missing, is not a String, or is not a number. Each such
        // failure appends CODE_404004, so if both fields fail, the code is appended twice.
        long msgId = 0;
        try {
            msgId = Long.parseLong(
                    (String) JivePropertiesManager.getProperty(message, "messageId"));
        } catch (Exception e) {
            LogUtils.log2File("MessageParser",
                    "AckMessageParser..... Property中的msgId没拿到，使用data中的msgId，" + e.toString());
            packer.addAckStatus2List(AckStatus.CODE_404004);
        }

        long gmtCreate = 0;
        try {
            gmtCreate = Long.parseLong(
                    (String) JivePropertiesManager.getProperty(message, "gmtCreate"));
        } catch (Exception e) {
            LogUtils.log2File("MessageParser",
                    "AckMessageParser..... Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
            packer.addAckStatus2List(AckStatus.CODE_404004);
        }

        // Only chat-type acks change stored state or notify listeners. Other types go straight to
        // sendAckMessage with whatever codes were added.
        if (message.getType() == Message.Type.chat) {
            LogUtils.log2File("MessageParser", "AckMessageParser..... msgId=" + msgId);
            // A missing or non-positive id means the send failed. For example, messageId "0" marks
            // the message with this cid as failed. messageId "123" records 123 and gmtCreate as a
            // success and removes the send-fail mapping.
            if (msgId <= 0) {
                RoomDatabase.getMessageSendDaoFact().processMessageImSendFail(uuId);
            } else {
                RoomDatabase.getMessageSendDaoFact()
                        .processMessageImSendSuccess(uuId, msgId, gmtCreate);
                RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMappingByUUid(uuId);
            }

            // 添加ack到日志缓存中
            AckLogManger.sInstance.addAck(uuId, String.valueOf(msgId));

            // 发送状态变化通知
            List<ImMessageChangeListener> listeners =
                    new NotifyMessageChangeManager().getImMessageChangeListener();
            for (ImMessageChangeListener oneChangeListener : listeners) {
                // The status passed is 1 for a positive msgId and -1 otherwise, matching the
                // database branch above.
                oneChangeListener.onNotifyMsgSendStatus(uuId, msgId, (msgId <= 0 ? -1 : 1),
                        gmtCreate);
            }
        }
    }
}
