/*
 * Last stage of the ascending chain. It prepends failed messages that lie before the first message
 * of the page, then calls the next parser. It uses the page's first _id and the packer's startId
 * as the range for a database query.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageASCSortInitialFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }

    private void parserSummary(SortMessagePacker messagePack) {
        MessageSort messageSort = messagePack.getMessageSort();
        // When startId is 0 or less, the lower bound is 0. Every failed message below the page's
        // first _id is fetched.
        if (messagePack.getStartId() <= 0) {
            initialFailDateSort(messagePack, messageSort,null);

        } else {
            // When startId is set, a message is looked up by it. Failures are filled in only if
            // that message exists and there is a gap. For example, a found _id of 40 with a first
            // page _id of 45 queries between 40 and 45, while a first _id of 41 adds nothing.
            MessageSend failStartMessage = RoomDatabase.getMessageSendDaoFact().getMessageSendByLargeMsgId(messagePack.getStartId(), messagePack.getPatientId());
            if (null != failStartMessage) {

                // 上一次返回的聊天记录的第一条消息是否是上一次返回结果的最后一条数据的下一条。
                if (messageSort.getMessageSends().get(0)._id - 1 != failStartMessage._id) {
                    initialFailDateSort(messagePack, messageSort, failStartMessage);
                }
            }

        }

    }

    private void initialFailDateSort(SortMessagePacker messagePack, MessageSort messageSort,MessageSend failStartMessage) {
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSend> messageSendList = RoomDatabase.getMessageSendDaoFact().
                getMessageImFailByImIdsCom(messagePack.getChatId(),
                        failStartMessage ==null?0:failStartMessage._id, messageSort.getMessageSends()
                                .get(0)._id,messagePack.getPatientId());
        // Each row is inserted at index 0, which reverses the query order at the front of the
        // list. Rows a, b, c end up as c, b, a, followed by the page.
        for (int i = 0; i < messageSendList.size(); i++) {
            messageSends.add(0, messageSendList.get(i));
        }
    }
}
