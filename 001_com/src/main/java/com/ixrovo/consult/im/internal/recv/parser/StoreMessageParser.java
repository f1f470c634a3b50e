/*
 * Stores incoming chat messages in the local database and decides whether the parser chain
 * continues. A packer that needs saving is converted to a MessageSend row and inserted; one that
 * does not is passed through. A null message, a failed insert, or an offline copy of the user's
 * own message that is still being sent stops the chain. When the chain continues and personId is
 * zero or less, the message id is first passed to updateMaxMessageId.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;

import java.util.List;

public class StoreMessageParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        ImMessage imMessage = packer.messageIm();
        LogUtils.log2File("MessageParser", "StoreMessageParser... imMessage=" + imMessage);
        boolean needContinue = false;
        if (imMessage != null) {
            if (packer.needSaveMessage()) {
                needContinue = saveMessage(imMessage, packer);
            } else {
                needContinue = true;
            }
        }
        if (needContinue) {
            if (imMessage.personId <= 0) {
                updateMaxMessageId(imMessage.msgId);
            }
            preformNextParser(packer);
        }
    }

    private boolean saveMessage(ImMessage imMessage, MessagePacker packer) {
        // A previousMsgId of 0 is stored as 1.
        if (imMessage.previousMsgId == 0) {
            imMessage.previousMsgId = 1L;
        }
        LogUtils.log2File("MessageParser", "StoreMessageParser save msg with MessagePacker=" + packer);
        // An offline message from the current user whose uuid has a row in the send-fail mapping
        // table is not inserted again, and the chain stops.
        if (isOffLineMessage(packer) && isFromMyMsg(imMessage, packer) && isSendingMsg(imMessage, packer)) {
            LogUtils.log2File("MessageParser", "StoreMessageParser recv sending msg=" + imMessage.getUuid());
            return false;
        }
        boolean saveResult = RoomDatabase.getMessageSendDaoFact().addMessageIm(covert(imMessage));
        LogUtils.log2File("MessageParser", "StoreMessageParser saveMessage successed=" + saveResult);
        boolean needContinue = saveResult;
        // On a failed insert the packer gets ack status CODE_404010. For personId zero or less the
        // max id is still recorded, even though the chain stops.
        if (!saveResult) {
            packer.addAckStatus2List(AckStatus.CODE_404010);
            if (imMessage.personId <= 0)
                updateMaxMessageId(imMessage.msgId);
        }
        return needContinue;
    }

    private MessageSend covert(ImMessage imMessage) {
        return ObjectMapper.objectToObjectFormat(imMessage, MessageSend.class);
    }

    private boolean isOffLineMessage(MessagePacker packer) {
        // A msgFromType of 1 marks an offline message.
        return 1 == packer.msgFromType();
    }

    private boolean isFromMyMsg(ImMessage imMessage, MessagePacker packer) {
        long myId = ConsultImClient.get().getUserInfoProvider().userId();
        // A message without a uuid never counts as the user's own, so the send-fail mapping check
        // is skipped for it.
        boolean result = myId == imMessage.getFromId() && !TextUtils.isEmpty(imMessage.getUuid());
        LogUtils.log2File("MessageParser", "StoreMessageParser is From My  msg with uid=" + myId + ",fromId=" + imMessage.getFromId() +
                ",uuid=" + imMessage.getUuid() + ",isFromMyMsg=" + result);
        return result;
    }

    private boolean isSendingMsg(ImMessage imMessage, MessagePacker packer) {
        List<?> mappingList = RoomDatabase.getMessageSendFailMappingDaoFact().getMessageSendFailMappingByUUID(imMessage.getUuid());
        boolean result = mappingList != null && !mappingList.isEmpty();
        LogUtils.log2File("MessageParser", "StoreMessageParser isSendingMsg find data from db with size=" + (mappingList == null ? 0 : mappingList.size()) + ",isSendingMsg=" + result);
        return result;
    }


}
