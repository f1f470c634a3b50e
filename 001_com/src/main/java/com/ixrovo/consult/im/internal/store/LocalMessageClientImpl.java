/*
 * Serves the local message store by reading MessageSend rows through the DAO from RoomDatabase and
 * mapping them to ImMessage with ObjectMapper as RxJava streams. Load methods return streams that
 * subscribe on a new thread. Delete and clear methods subscribe themselves under
 * RxSchedulersHelper.ioSchedulers() and return nothing. Sorted loads pass rows through the
 * client's sort parser managers inside a SortMessagePacker before mapping. Unread tracking keeps
 * one highest-read msgId per doctor and person in a separate DAO, which queryUnreadMessages and
 * clearUnreadMessageCount move forward.
 */
package com.ixrovo.consult.im.internal.store;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.Utils;
import com.ixrovo.consult.im.internal.entity.MessageSort;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.SortMessagePacker;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地仓库实现类
 * <p>
 * 与数据库交互 处理异步
 */
public class LocalMessageClientImpl implements LocalMessageClient {

    private static final String TAG = "LocalMessageClientImpl";

    @Override
    public Observable<List<ImMessage>> loadMesssageIms(final long chatId, final long maxId, final int size, final long personId) {
        // The DAO query is started on a fresh thread for each subscription, and each emitted list
        // of rows is mapped to ImMessage.
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesByChatId(chatId, maxId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) {
                        return ObjectMapper.listObjectTolistObjectFormat(messageSends, ImMessage.class);
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsSort(final long chatId, final long maxId, final int size, final long personId) {
        LogUtils.log2File(TAG, "loadMesssageImsSort chatid=" + chatId + ",----maxMsgId=" + maxId + ",----size=" + size);
        // maxId is the starting point for the descending page, and personId is also handed to the
        // sorter as the patient id.
        return RoomDatabase.getMessageSendDaoFact().getLocalSuccessMessagesByChatId(chatId, maxId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);

                        final SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(maxId);// 节点
                        sortMessagePacker.setPatientId(personId);// 节点
                        // The sort manager works on the packer's MessageSort. The list that gets
                        // mapped is read back from the packer afterwards, so whatever the manager
                        // leaves there is what the caller receives.
                        getConsultImClient().getMessageSortParserManager().preformMessageSort(sortMessagePacker);
                        // A null or empty page yields a new empty list, whatever the sorter did.
                        if (messageSends != null && messageSends.size() > 0) {
                            List<ImMessage> messageImList = ObjectMapper.listObjectTolistObjectFormat(sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsSort sort end messagelist=" + messageImList.size());
                            return messageImList;
                        } else {
                            return new ArrayList<>();
                        }

                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsASCSort(final long chatId, final long minId, final int size, final long personId) {
        LogUtils.log2File(TAG, "loadMesssageImsASCSort chatid=" + chatId + ",----minMsgId=" + minId + ",----size=" + size);
        // Ascending counterpart that pages up from minId and sorts with the ASC manager. Only
        // chatId and minId are set on the packer here.
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesASCByChatId(chatId, minId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);

                        final SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(minId);// 节点
                        getConsultImClient().getMessageASCSortParserManager().preformMessageSort(sortMessagePacker);
                        if (messageSends != null && messageSends.size() > 0) {
                            List<ImMessage> messageImList = ObjectMapper.listObjectTolistObjectFormat(sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsASCSort sort end messagelist=" + messageImList.size());
                            return messageImList;
                        } else {
                            return new ArrayList<>();
                        }

                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<List<ImMessage>> loadMesssageImsASCSort(final long chatId, final long minId, final int size, final long personId, List<String> typeList) {
        LogUtils.log2File(TAG, "loadMesssageImsASCSort chatid=" + chatId + ",----minMsgId=" + minId + ",----size=" + size);
        return RoomDatabase.getMessageSendDaoFact().getLocalMessagesASCByChatId(chatId, minId, size, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> messageSends) throws Exception {
                        MessageSort messageSort = new MessageSort();
                        messageSort.setMessageSends(messageSends);

                        final SortMessagePacker sortMessagePacker = new SortMessagePacker();
                        sortMessagePacker.setMessageSort(messageSort);
                        sortMessagePacker.setChatId(chatId);
                        sortMessagePacker.setStartId(minId);// 节点
                        getConsultImClient().getMessageASCSortParserManager().preformMessageSort(sortMessagePacker);
                        if (messageSends != null && messageSends.size() > 0) {
                            List<ImMessage> messageImList = ObjectMapper.listObjectTolistObjectFormat(sortMessagePacker.getMessageSort().getMessageSends(), ImMessage.class);
                            LogUtils.log2File(TAG, "loadMesssageImsASCSort sort end messagelist=" + messageImList.size());
                            return messageImList;
                        } else {
                            return new ArrayList<>();
                        }

                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<ImMessage> loadMessageImByMsgId(final long msgId) {
        LogUtils.log2File(TAG, "loadMessageImByMsgId msgId=" + msgId);
        // Looks up one row by server message id and maps it on a new thread.
        return RoomDatabase.getMessageSendDaoFact().getMessageImByMsgId(msgId).map(new Function<MessageSend, ImMessage>() {
            @Override
            public ImMessage apply(MessageSend messageSend) throws Exception {
                LogUtils.log2File(TAG, "loadMessageImByMsgId msgId");
                return ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<ImMessage> loadMessageImByUuId(final String uuId) {
        LogUtils.log2File(TAG, "loadMessageImByUuId uuid=" + uuId);
        // Looks up one row by its uuid through the DAO's to-send query and maps it.
        return RoomDatabase.getMessageSendDaoFact().getMessageImToSend(uuId).map(new Function<MessageSend, ImMessage>() {
            @Override
            public ImMessage apply(MessageSend messageSend) throws Exception {
                LogUtils.log2File(TAG, "loadMessageImByUuId end");
                return ObjectMapper.objectToObjectFormat(messageSend, ImMessage.class);
            }
        }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Long> loadMaxMessageIdByChatId(final long chatid, final long personId) {
        LogUtils.log2File(TAG, "loadMaxMessageIdByChatId chatid=" + chatid);
        // just(0) only serves as a trigger, so the blocking DAO lookup runs inside map on the
        // subscribe thread and not on the caller. No successful row gives 0, otherwise that row's
        // msgId, for example 4521.
        return Observable.just(0).map(new Function<Integer, Long>() {
            @Override
            public Long apply(Integer integer) {
                MessageSend messageSend = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(chatid, personId);
                LogUtils.log2File(TAG, "loadMaxMessageIdByChatId messageSend=" + messageSend);
                return messageSend == null ? 0 : messageSend.msgId;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /*
     * 取消单个机器人消息
     */
    @Override
    public void cancelSingleRobotMsgIms(final long chatId, final long msgId) {
        LogUtils.log2File(TAG, "cancelSingleRobotMsgIms chatId=" + chatId + ",----msgId=" + msgId);
        // Runs the delete directly on the calling thread. chatId is only logged.
        RoomDatabase.getMessageSendDaoFact().deleteMessage(msgId);
    }

    /**
     * 根据msgid删除
     *
     * @param msgIds
     */
    @Override
    public void deleteMessageByMsgids(final List<String> msgIds) {
        // A null list is logged as 0 and, like an empty one, returns before any database work.
        LogUtils.log2File(TAG, "deleteMessageByMsgids msgIds=" + (msgIds == null ? 0 : msgIds.size()));
        if (Utils.isEmpty(msgIds)) {
            return;
        }
        // Fire-and-forget: the caller gets no result, and threading comes from
        // RxSchedulersHelper.ioSchedulers().
        Observable.just(0).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) {
                LogUtils.log2File(TAG, "deleteMessageByMsgids end");
                return RoomDatabase.getMessageSendDaoFact().deleteMessageByMsgids(msgIds);
            }
        }).compose(RxSchedulersHelper.ioSchedulers()).subscribe();
    }

    /**
     * 根据自增id删除消息
     *
     * @param auotIds
     */
    @Override
    public void deleteMessageByAutoIds(final List<Double> auotIds) {
        LogUtils.log2File(TAG, "deleteMessageByAutoIds auotIds=" + (auotIds == null ? 0 : auotIds.size()));
        if (Utils.isEmpty(auotIds)) {
            return;
        }
        Observable.just(0).map(new Function<Integer, MessageSend>() {
            @Override
            public MessageSend apply(Integer integer) {
                // The first row is read before the delete so its msgId and personId are still
                // available afterwards. Only the first id feeds the notify; when it has no row, an
                // empty one (msgId 0) stands in, since map may not return null.
                MessageSend msg = RoomDatabase.getMessageSendDaoFact().getMessageImsById(auotIds.get(0).longValue());
                // Example: ids [5.0, 7.0] read row 5 first, then delete rows 5 and 7. Ids are cut
                // to long, so 5.9 reads row 5.
                RoomDatabase.getMessageSendDaoFact().deleteMessageByAutoids(auotIds);
                return msg != null ? msg : new MessageSend();
            }
        }).map(new Function<MessageSend, Integer>() {
            @Override
            public Integer apply(MessageSend messageSend) throws Exception {
                if (messageSend != null && messageSend.msgId > 0) {
                    MessageSend msg = RoomDatabase.getMessageSendDaoFact().getMessageSendByLargeMsgId(messageSend.msgId, messageSend.personId);
                    ConsultImClient.get().getMessageNotifyManager().preformMessageNotify(ObjectMapper.objectToObjectFormat(msg, ImMessage.class));
                    LogUtils.log2File(TAG, "deleteMessageByAutoIds end");
                }
                return 0;
            }
        })
                .compose(RxSchedulersHelper.ioSchedulers()).subscribe();
    }

    @Override
    public Observable<List<ImMessage>> loadOfflineMessageIms(final long chatId, final List<Long> msgIdList, final long personId) {
        // msgIdList must not be null, because its size is read for the log before the query is
        // built.
        LogUtils.log2File(TAG, "loadOfflineMessageIms msgIdList=" + msgIdList.size() + ",----chatId=" + chatId);
        return RoomDatabase.getMessageSendDaoFact().getOffLineMessageImByObservable(chatId, msgIdList, personId)
                .map(new Function<List<MessageSend>, List<ImMessage>>() {
                    @Override
                    public List<ImMessage> apply(List<MessageSend> list) throws Exception {
                        LogUtils.log2File(TAG, "loadOfflineMessageIms end");
                        return ObjectMapper.listObjectTolistObjectFormat(list, ImMessage.class);
                    }
                }).subscribeOn(Schedulers.newThread());
    }

    @Override
    public Single<Boolean> cancelRobotMsgIms(final long chatId, final long msgId, final boolean isContainEqual, final long personId) {
        LogUtils.log2File(TAG, "cancelRobotMsgIms chatid=" + chatId + ",----msgId=" + msgId + ",----isContainEqual=" + isContainEqual);
        // The argument of Single.just is evaluated here, so the cancel runs on the calling thread
        // as soon as this method is called, even if no one subscribes. subscribeOn only moves the
        // delivery of the stored result.
        return Single.just(RoomDatabase.getMessageSendDaoFact().cancelMsgsByMsgId(msgId, chatId, isContainEqual, personId)).subscribeOn(Schedulers.newThread());
    }

    @Override
    public void clearLocalMsgImByChatId(final long chatId, final long personId) {
        LogUtils.log2File(TAG, "clearLocalMsgImByChatId chatid=" + chatId);
        // A chatId of 0 or less is ignored, so no clear is issued for it.
        if (chatId <= 0) {
            return;
        }
        Observable.just(0).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) {
                RoomDatabase.getMessageSendDaoFact().clearLocalMsgImByChatId(chatId, personId);
                LogUtils.log2File(TAG, "clearLocalMsgImByChatId end");
                return 0;
            }
        }).compose(RxSchedulersHelper.ioSchedulers()).subscribe();
    }

    /**
     * Hook used by the sorted loads to reach the sort managers. A subclass can override it to
     * supply another client.
     */
    protected ConsultImClient getConsultImClient() {
        return ConsultImClient.get();
    }

    @Override
    public Observable<List<ImMessage>> queryUnreadMessages(long fromId, long personId) {
        LogUtils.log2File(TAG, "queryUnreadMessages fromId = " + fromId + " personId = " + personId);
        // The query runs inside flatMap, so it happens on subscription under
        // RxSchedulersHelper.ioSchedulers(), not at call time. Any error yields an empty list.
        return Observable.just(new Long[]{fromId, personId}).flatMap(new Function<Long[], ObservableSource<List<MessageSend>>>() {
            @Override
            public ObservableSource<List<MessageSend>> apply(Long[] longs) throws Exception {
                List<MessageSend> lists = RoomDatabase.getMessageSendDaoFact()
                        .getPrivateDoctorUnreadMessage(longs[0], longs[1]);
                
                LogUtils.log2File(TAG, "queryUnreadMessages lists = " + JsonUtil.objectToJson(lists));
                
                // Reading the list also moves the read mark to the last row's msgId for its chatId
                // and personId. Subscribing therefore marks these messages as read.
                if (lists != null && !lists.isEmpty()) {
                    MessageSend lastItem = lists.get(lists.size() - 1);
                    updateMaxReadedMessageId(lastItem.chatId, lastItem.personId, lastItem.msgId);
                }

                // If the DAO returns null, RxJava 2 rejects just(null) with an error, which
                // onErrorReturnItem turns into an empty list.
                return Observable.just(lists);
            }
        }).map(new Function<List<MessageSend>, List<ImMessage>>() {
            @Override
            public List<ImMessage> apply(List<MessageSend> list) {
                return ObjectMapper.listObjectTolistObjectFormat(list, ImMessage.class);
            }
        }).onErrorReturnItem(new ArrayList<ImMessage>())
          .compose(RxSchedulersHelper.ioSchedulers());
    }

    @Override
    public void updateMaxReadedMessageId(long doctorId, long personId, long msgId) {
        LogUtils.log2File(TAG, "updateMaxReadedMessageId doctorId = " + doctorId + " personId = " + personId + " msgId = " + msgId);
        // Keeps one mark per doctor and person. A later call replaces it, even with a smaller
        // msgId.
        RoomDatabase.getDoctorReadMessageDao().insertOrReplace(doctorId, personId, msgId);
    }

    @Override
    public int getUnreadMessageCount(long doctorId, long personId) {
        // Runs on the calling thread and, unlike queryUnreadMessages, leaves the read mark
        // unchanged. A null result counts as 0.
        List<MessageSend> lists = RoomDatabase.getMessageSendDaoFact()
                .getPrivateDoctorUnreadMessage(doctorId, personId);
        LogUtils.log2File(TAG, "getUnreadMessageCount doctorId = " + doctorId + " personId = " + personId + " lists = " + JsonUtil.objectToJson(lists));

        return lists == null ? 0 : lists.size();
    }

    @Override
    public void clearUnreadMessageCount(long doctorId, long userId) {
        // The last successful message becomes the read mark. With no such row, the mark stays as
        // it was.
        MessageSend lastItem = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(doctorId, userId);
        if (lastItem != null) {
            updateMaxReadedMessageId(doctorId, userId, lastItem.msgId);
        }
    }    
}
