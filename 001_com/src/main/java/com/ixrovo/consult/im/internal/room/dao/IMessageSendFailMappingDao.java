/*
 * Declares lookups, inserts and deletes for MessageSendFailMapping records keyed by uuid or msgId.
 * Most operations come as varargs and List overload pairs that accept the same keys.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.List;

public interface IMessageSendFailMappingDao {
    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... fromIds);

    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> fromIds);

    MessageSendFailMapping getMessageImFailMappingByImId(long msgId);

    List<MessageSendFailMapping> getMessageImFailMappingByImId(long... msgIds);

    List<Long> insert(MessageSendFailMapping... objects);

    void deleteSendFailMappingByUUid(String fromId);

    void deleteSendFailMapping(long msgId);

    int deleteByUUID(List<String> uuids);

    int deleteByUUID(String... uuids);

    int delete(List<MessageSendFailMapping> messageSendFailMappings);

    /**
     * Looks up by a user id and a receiver id rather than by msgId.
     */
    List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long userId, long receiver);


}
