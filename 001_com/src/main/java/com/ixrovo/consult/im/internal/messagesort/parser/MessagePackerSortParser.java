/*
 * Head of both chains. It passes a packer on only when its message list exists and is non-empty.
 * If the list exists, is empty, and startId is exactly 0, it appends the chat's last failed
 * messages instead and ends the chain.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessagePackerSortParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        if (null == messagePack ||
                null == messagePack.getMessageSort() ||
                null == messagePack.getMessageSort().getMessageSends() ||
                messagePack.getMessageSort().getMessageSends().size() <= 0) {
            if (null != messagePack &&
                    null != messagePack.getMessageSort() &&
                    null != messagePack.getMessageSort().getMessageSends() &&
                    messagePack.getMessageSort().getMessageSends().size() <= 0) {
                // This branch never calls preformNextParser. The later parsers, which read index 0
                // and the last element, therefore never see an empty list.
                if (messagePack.getStartId() == 0) {
                    List<MessageSend> messageSend = messagePack.getMessageSort().getMessageSends();
                    List<MessageSend> sendfail=RoomDatabase.getMessageSendDaoFact().getLastMessageFail(messagePack.getChatId(),messagePack.getPatientId());
                    for (int i = 0; i < sendfail.size(); i++) {
                        messageSend.add(messageSend.size(), sendfail.get(i));
                    }

                }
            }
        } else {
            preformNextParser(messagePack);
        }


    }
}
