/*
 * Loads the fail-mapping rows whose range is bounded by the msgIds of the page's first and last
 * messages. It stores them on the MessageSort for MessageSortNewFialMappingParser, which runs
 * after it in both chains.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class SettingNewFailMappingDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }
    private void parserSummary(SortMessagePacker messagePack){
        MessageSort messageSort = messagePack.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        // The query takes only the two msgIds, with no chat or patient argument. Both ends are
        // read from the current list, so the list must hold at least one message.
        messageSort.setMessageSendFailMappings(RoomDatabase.getMessageSendFailMappingDaoFact().getMessageImFailMappingsByImIds(messageSends.get(0).msgId,messageSends.get(messageSends.size() - 1).msgId));
    }
}
