package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Per-user local message store. Queries return RxJava Observables, and cancelRobotMsgIms returns a
 * Single. Counts, read marks and deletions return directly. Messages are looked up by uuId, by
 * msgId or by the numeric auto id, and deletion by auto id takes Double values.
 */
public interface LocalMessageClient {


    /**
     * Loads offline messages for one user across several chats in a single call. One msgId goes
     * with the whole chat id list, not one per chat.
     */
    Observable<List<ImMessage>> loadOfflineMessageIms(long userId, List<Long> chatIds,long msgId);

    /**
     *  获取未读计数
     * @param userId
     * @param chatId
     * @return
     */
    int getUnreadMessageCount( long userId, long chatId);

    /**
     *  设置聊天室的最大已读消息id
     * @param userId
     * @param chatId
     * @param msgId
     */
    void updateMaxReadedMessageId( long userId, long chatId, long msgId);

    /**
     * 获取聊天室的最大消息id
     *  +群聊+会话（患者，小密，医助，问题）
     * @param userId
     * @param chatId
     * @return
     */
    Observable<Long> loadMaxMessageIdByChatId( long userId, long chatId);

    /**
     * 将历史消息变成已读
     *
     **/
    void clearUnreadMessageCount(long userId, long chaId);

    /**
     * 获取未读消息
     * */
    Observable<List<ImMessage>> queryUnreadMessages(long userId, long chaId);
    /**
     * 通过uuid来获取ImMessage
     *
     * @param uuId
     * @return
     */
    Observable<ImMessage> loadMessageImByUuId(String uuId);

    /**
     * 通过chatId清除消息
     *
     * @param userId
     * @param chatId
     */
    void clearLocalMsgImByChatId(long userId, long chatId);

    /**
     * 通过msgId来加载消息
     *
     * @param msgId
     */
    Observable<ImMessage> loadMessageImByMsgId(long msgId);
    /**
     * 根据关键字查询ImMessage
     * */
    Observable<List<ImMessage>> loadMesssageImsASCSort(long userId, long chatId , int count, long msgId , List<String> msgType);
    /**
     * 根据关键字查询ImMessage
     *
     * @param userId
     * @param chatId
     * @param msgId
     * @return
     */
    Observable<List<ImMessage>> loadMesssageImsSort(long userId, long chatId , int count, long msgId);

    /**
     * 根据关键字查询ImMessage
     *
     * @param userId
     * @param chatId
     * @param msgId
     * @return
     */
    Observable<List<ImMessage>> loadMesssageImsASCSort(long userId, long chatId , int count, long msgId);

    /**
     * 消息记录加载
     *
     * @param userId
     * @param chatId
     * @param msgId
     * @return
     */
    Observable<List<ImMessage>> loadMesssageIms(long userId, long chatId, int count, long msgId);




    /**
     * 通过msgId删除相关的消息
     *
     * @param msgId
     */
    void deleteMessageByMsgids(List<String> msgId);

    /**
     * 通过自增长的ID主键来删除相关的消息
     *
     * @param autoId
     */
    void deleteMessageByAutoIds(List<Double> autoId);

    /**
     * 取消机器人回复
     * @param userId
     * @param fromId
     */
    void cancelSingleRobotMsgIms(long userId, long fromId);

    /**
     * 取消机器人回复
     * @param userId
     * @param chatId
     * @param actType
     */
    Single<Boolean> cancelRobotMsgIms(long userId, long chatId,
                                  boolean cancelForActtype, long actType);
}
