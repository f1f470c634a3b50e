/*
 * Places failed messages recorded in fail-mapping rows into the page, each right after the message
 * it followed, identified by previousMsgId. It loads each failed message by _imid. A message whose
 * status is 1 or 3 has its mapping deleted instead of being shown. The first pass matches
 * previousMsgId exactly. A second pass, run only if some mappings were not inserted, places the
 * rest by msgId order or by chaining consecutive mapping ids.
 */
package com.ixrovo.consult.im.internal.messagesort.parser;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.msg.SortMessagePacker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageSortNewFialMappingParser extends Parser<SortMessagePacker> {
    @Override
    public void parser(SortMessagePacker messagePack) {
        parserSummary(messagePack);
        preformNextParser(messagePack);
    }

    private void parserSummary(SortMessagePacker messagePack) {
        MessageSort messageSort = messagePack.getMessageSort();
        List<MessageSend> messageSends = messageSort.getMessageSends();
        List<MessageSendFailMapping> messageFailImMapping=messageSort.getMessageSendFailMappings();
        // A null mapping list leaves the page unchanged. An empty list passes through both passes
        // without effect.
        if(null==messageFailImMapping)return;

        List<MessageSendFailMapping> nostUsedImappingIds = new ArrayList<MessageSendFailMapping>();
        nostUsedImappingIds.addAll(messageFailImMapping);

        // This is the size the list would reach if every mapping were inserted. For example, 10
        // messages and 3 mappings give 13. If the first pass inserts all 3, the second pass is
        // skipped. Any deletion or miss keeps the list below 13 and triggers the second pass.
        int userImmapping=messageSends.size()+messageFailImMapping.size();
        for (MessageSendFailMapping r : messageFailImMapping) {
            for (int i = 0; i < messageSends.size(); i++) {
                MessageSend messageSend=messageSends.get(i);
                // Entries with msgId 0 are never matched here. The mapping goes in at i + 1, right
                // after its predecessor, and break stops at the first match.
                if (messageSend.msgId != 0) {

                    if (r.previousMsgId == messageSend.msgId) {
                        MessageSend messageSend1=RoomDatabase.getMessageSendDaoFact().getMessageImsById(r._imid);
                        // Tagging the loaded message with its mapping _id lets the second pass
                        // chain the next mapping onto it.
                        messageSend1.failMappingId=r._id;
                        if(messageSend1.status==1||messageSend1.status==3){
                            RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMapping(r.msgId);
                        }else{
                            messageSends.add(i + 1, messageSend1);
                        }



                        // A mapping is removed whether its message was inserted or its mapping
                        // deleted. The second pass therefore sees only mappings the first pass
                        // found no predecessor for.
                        nostUsedImappingIds.remove(r);
                        break;
                    }


                }

            }
        }

        if(messageSends.size()<userImmapping){
            // Unmatched mappings are reversed and each is compared against the list from the end.
            // It goes after the last entry that either has no msgId and a failMappingId one below
            // r._id, or has a positive msgId no greater than previousMsgId. For example, msgIds
            // 100 and 200 with a previousMsgId of 150 place the message after 100. A mapping
            // matching nothing is dropped.
            Collections.reverse(nostUsedImappingIds);
            for (MessageSendFailMapping r : nostUsedImappingIds) {
                for (int i = messageSends.size() - 1; i > -1; i--) {
                    MessageSend messageSend=messageSends.get(i);
                    if ((messageSend.msgId <= 0&& r._id == messageSend.failMappingId + 1) ||
                            (messageSend.msgId > 0&& r.previousMsgId >= messageSend.msgId)) {

                        MessageSend messageSend1=RoomDatabase.getMessageSendDaoFact().getMessageImsById(r._imid);
                        messageSend1.failMappingId=r._id;
                        if(messageSend1.status==1||messageSend1.status==3){
                            RoomDatabase.getMessageSendFailMappingDaoFact().deleteSendFailMapping(r.msgId);
                        }else{
                            messageSends.add(i + 1, messageSend1);
                        }
                        break;
                    }

                }

            }

        }

    }
}
