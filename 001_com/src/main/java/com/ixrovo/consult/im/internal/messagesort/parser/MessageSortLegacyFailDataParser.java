/*
 * Merges the old failed messages that SettingLegacyFailDataParser stored on the MessageSort into
 * the page, ordered by _id. It does nothing when none were stored.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.List;

public class MessageSortLegacyFailDataParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }

    private void parserSummary(SortMessagePacker messagePack) {
        MessageSort messageSort = messagePack.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSend> oldMessage = messageSort.getMessageSendFailOlds();
        if(Utils.isEmpty(oldMessage)){
            return;
        }
        //如果是老的聊天记录发送失败的数据
        for (MessageSend r : oldMessage) {
            for (int i = 0; i < messageSends.size(); i++) {
                if (r._id < messageSends.get(i)._id) {
                    messageSends.add(i, r);
                    break;
                }
            }
        }
    }
}
