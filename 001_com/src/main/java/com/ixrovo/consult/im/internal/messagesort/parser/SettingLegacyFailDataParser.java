/*
 * Loads the failed messages for this chat and patient whose _id falls between the page's first and
 * last _id. It stores them on the MessageSort as the old failures that
 * MessageSortLegacyFailDataParser later merges in. It reads both ends of the list, so it depends
 * on the header parser having rejected an empty page.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class SettingLegacyFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }

    private void parserSummary(SortMessagePacker messagePack) {
        MessageSort messageSort = messagePack.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSendFailMapping> messageFailImMapping = messageSort.getMessageSendFailMappings();
        // The bounds come from the list as it stands at this point in the chain, before any parser
        // has inserted into it. With a single message both bounds are the same _id.
        List<MessageSend> oldMessage = RoomDatabase.getMessageSendDaoFact().getMessageImFailByImIds(messagePack.getChatId(),
                messageSends.get(0)._id,
                messageSends.get(messageSends.size() - 1)._id,messagePack.getPatientId());
        messageSort.setMessageSendFailOlds(oldMessage);
    }
}
