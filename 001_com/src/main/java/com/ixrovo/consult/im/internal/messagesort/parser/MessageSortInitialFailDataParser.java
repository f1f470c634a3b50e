/*
 * Last stage of the descending chain. First it appends failed messages that lie between the page's
 * last message and the message at startId. Then, if the page still holds fewer than 20 messages,
 * it prepends failed messages older than the first entry. Both steps query the database by _id
 * bounds.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageSortInitialFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }

    private void parserSummary(SortMessagePacker messagePack) {
        MessageSort messageSort = messagePack.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        MessageSend responseEndMessage = RoomDatabase.getMessageSendDaoFact().getMessageSendByMsgId(messagePack.getStartId(),messagePack.getPatientId());

        // The gap check runs only when startId is positive and matches a stored message. For
        // example, a last page _id of 30 and an end _id of 35 fetch the failures between 30 and
        // 35. An end _id of 31 adds nothing.
        if (null != responseEndMessage && messagePack.getStartId() > 0) {
            if (messageSort.getMessageSends().get(messageSends.size() - 1)._id + 1 != responseEndMessage._id) {


                List<MessageSend> l = RoomDatabase.getMessageSendDaoFact().
                        getMessageImFailByImIds(messagePack.getChatId(),
                                messageSort.getMessageSends()
                                        .get(messageSends.size() - 1)._id, responseEndMessage._id,messagePack.getPatientId());
                // The results are read from the end and appended, so they join the tail in reverse
                // query order.
                for (int i = l.size() - 1; i > -1; i--) {

                    messageSends.add(messageSends.size(), l.get(i));
                }

            }

        }

        // The size is read after the gap fill. A page of 20 or more returns here, while a page of
        // 12 goes on to the prepend query.
        if (messageSort.getMessageSends().size() >= 20) {


            return;
        }


        List<MessageSend> message = RoomDatabase.getMessageSendDaoFact().
                getInitialMessageFail(messagePack.getChatId(),
                        messageSends.get(0)._id,messagePack.getPatientId());
        // Each row is inserted at index 0, so the rows appear before the page in reverse query
        // order.
        for (int m = 0; m < message.size(); m++) {

            messageSends.add(0, message.get(m));
        }
    }
}
