/*
 * Declares the store operations for MessageSend records: lookups by row id, uuid and msgId,
 * per-chat paged reads, inserts, updates, status changes and deletes. Reads that feed streams
 * return RxJava Observables while the rest return values directly, and several lookups come as
 * List and varargs pairs or as synchronous and Observable pairs.
 */
package com.ixrovo.consult.im.internal.room.dao;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import io.reactivex.Observable;

import java.util.List;

public interface IMessageSendDao {
    MessageSend getLastestMessageImById(long userId, long sessionId);

    // 获取某条消息
    MessageSend getMessageImsById(long id);

    /**
     * Same lookup as the varargs overload, taking the ids as a List.
     */
    List<MessageSend> getMessageIms(List<Long> ids);

    MessageSend getMessageIm(long id);

    List<MessageSend> getMessageIms(long... ids);

    MessageSend getMessageImByUUid(String uuid);

    /**
     * Delivered as an Observable rather than returned directly like the uuid lookup.
     */
    Observable<MessageSend> getMessageImByMsgId(long msgId);

    void deleteMessage(long id);

    List<Long> insert(MessageSend... messageSends);

    // 根据msgId获取本地消息离线协议依赖的msgId
    MessageSend getMaxReceivedMessageImIdFromDB(long user);

    /**
     * Parameter order is userId, sessionId, count, receiver; the three long ids share a type, so
     * swapping two of them still compiles.
     */
    Observable<List<MessageSend>> getLocalMessagesByChatId(long userId, long sessionId,
                                                            int count, long receiver);

    Observable<List<MessageSend>> getLocalMessagesASCByChatId(long userId, long sessionId,
                                                               int count, long receiver);

    Observable<List<MessageSend>> getLocalSuccessMessagesByChatId(long userId, long sessionId,
                                                                   int count, long receiver);

    List<MessageSend> getOffLineMessageIms(long userId,
                                            List<Long> chatIds, long msgImId);

    /**
     * Same arguments as getOffLineMessageIms, delivered through an Observable.
     */
    Observable<List<MessageSend>> getOffLineMessageImByObservable(long userId,
                                                                   List<Long> chatIds, long msgImId);

    List<MessageSend> getMessageSendByUUId(String uuid, long personId);

    List<MessageSend> getMessageSendByStatus(int status);


    /**
     * Overload of the ascending chat read that also takes a list of uuids.
     */
    Observable<List<MessageSend>> getLocalMessagesASCByChatId(long userId, long sessionId,
                                                               int count, long receiver, List<String> uuids);

    void update(MessageSend... msgs);

    Observable<MessageSend> getMessageImToSend(String uuid);

    void processMessageImSendSuccess(String uuid, long msgId, long personId);

    void processMessageImSendFail(String uuid);

    boolean cancelMsgsByMsgId(long msgId, long sessionId, boolean flag, long receiver);

    List<MessageSend> getInitialMessageFail(long userId,
                                             long sessionId, long receiver);

    long getMaxMessageImId();

    long getMaxMessageImId(long ruserId);

    long getMaxMessageImIdFromDB(long msgId);

    boolean addMessageIm(MessageSend msg);

    int deleteMessageByMsgids(List<String> msgids);

    /**
     * Message ids are passed as Strings in the previous delete and auto ids as Doubles here; both
     * return an int.
     */
    int deleteMessageByAutoids(List<Double> autoids);

    /**
     * All four ids are long, in the order lowerId, receiver, userId, upperId; a swapped argument
     * still compiles.
     */
    List<MessageSend> getMessageImFailByImIds(long lowerId,
                                               long receiver, long userId, long upperId);

    List<MessageSend> getMessageImFailByImIdsCom(long lowerId,
                                                  long receiver, long userId, long upperId);

    MessageSend getMessageSendByMsgId(long msgId, long sessionId);

    MessageSend getMessageSendByLargeMsgId(long msgId, long sessionId);

    List<MessageSend> getLastMessageFail(long userId, long sessionId);

    long deleteMessageImToSend(long id);

    MessageSend getLastMessageSuccess(long lastMsgId);
    void updateMsgIm(long lastMsgId, String uuid);

    void clearLocalMsgImByChatId(long userId, long receiver);

    /**
     * Two-argument overload of the single-id getLastMessageSuccess.
     */
    MessageSend getLastMessageSuccess(long userId, long personId);

    List<MessageSend> getAdditionalMessageImList(long userId, long personId, long msgId);

    List<MessageSend> getPrivateDoctorUnreadMessage(long userId, long personId);

    List<MessageSend> getLocalMessagesByChatId2(long userId, long personId, int desc);
}
