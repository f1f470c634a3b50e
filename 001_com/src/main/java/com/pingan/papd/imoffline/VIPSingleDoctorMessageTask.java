/*
 * Synchronises offline messages for one chat and person pair, storing progress as
 * "chatId_personId" keys in the same "personid_lastmsgid" preference map that VIPDoctorMessageTask
 * keys by person id alone. syncMessages checks the ids and sets the TaskInfo's msgId to the larger
 * of the stored id and the last successfully sent local message. With a known id it fetches one
 * page through fetchMessages; without one it starts syncLastMessageId in the background and ends.
 * Fetched messages update the stored id and are returned sorted by ascending id, and empty results
 * or invalid input end the chain with OffLineFinishException.
 */
package com.pingan.papd.imoffline;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageDOArrayResp;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.imoffline.resp.PersonAndChatMessageDOResp;
import com.pingan.papd.imoffline.resp.TaskInfo;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class VIPSingleDoctorMessageTask implements ITask{


    /**
     * Passed as the page size of each fetch, so one call returns at most 20 messages.
     */
    final int pageSize = 20;
    final String tag = VIPSingleDoctorMessageTask.class.getSimpleName();
    private DiabloApiService apiService = new DiabloApiService();

    /**
     * The TaskInfo passed in is the same object that flows through the chain, so its msgId field
     * is overwritten for the caller.
     */
    @Override
    public Observable<List<ChatMessageListD0>> syncMessages(TaskInfo data) {
        PajkLogger.debug(tag,"loopSyncloopSync");

        return Observable.just(data)
                .flatMap(spData -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-1");
                    // Both ids must be positive because they build the storage key and the local
                    // database query; anything else ends at once.
                    if(spData == null || spData.personId <= 0 || spData.chatId <= 0){
                        return Observable.error(new OfflineMessagePool.OffLineFinishException());
                    }
                    return Observable.just(spData);
                })
                .map(result -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-2");
                    // E.g. a stored id of 300 for "7_42" and a last sent local message with id 310
                    // give 310.
                    long lastMsgId = getLastMessageId(result);
                    result.msgId = lastMsgId;
                    return result;
                })
                .flatMap(result -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-3");
                    // With no id known, nothing can be fetched yet: the background request stores
                    // an id for the next call, and this call ends with OffLineFinishException.
                    if(result.msgId <= 0){
                        syncLastMessageId(result);
                        return Observable.<List<ChatMessageListD0>>error(new OfflineMessagePool.OffLineFinishException());
                    }else{
                        return fetchMessages(result);
                    }
                })
                .map(messages -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-4");
                    if(messages == null || messages.isEmpty()){
                        // An empty list flows on to the final step, which turns it into
                        // OffLineFinishException.
                        return new ArrayList<ChatMessageListD0>();
                    }
                    long maxMsgId = 0;
                    Iterator<ChatMessageListD0> iterator = messages.iterator();
                    //查找最大的消息id
                    while(iterator.hasNext()){
                        ChatMessageListD0 message = iterator.next();
                        if(message == null){
                            iterator.remove();
                            continue;
                        }
                        maxMsgId = Math.max(message.id, maxMsgId);
                    }
                    // Only a positive maximum is stored, so a page holding only null entries
                    // leaves the previous id unchanged.
                    if(maxMsgId > 0){
                        //记录下，本次会话中最大的messageid
                        ArrayMap<String, Long> map = loadLastMessageIds();
                        // The key has the same "chatId_personId" form that getLastMessageId reads,
                        // e.g. "7_42".
                        map.put(String.valueOf(data.chatId+"_"+data.personId), maxMsgId);
                        saveLastMessageIds(map);
                    }
                    return messages;
                })
                .map(messages -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-5");
                    // Sorts by ascending id; the null branches are not reached after the removal
                    // step above.
                    Collections.sort(messages, (o1, o2) -> {
                        if (o1 == null) {
                            return -1;
                        }
                        if (o2 == null) {
                            return 1;
                        }
                        return o1.id < o2.id ? -1 : (o1.id == o2.id ? 0 : 1);
                    });
                    return messages;
                })
                .flatMap(messages -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-6");
                    if(messages.isEmpty()){
                        return Observable.error(new OfflineMessagePool.OffLineFinishException());

                    }
                    return Observable.just(messages);
                });

    }

    /**
     * Sends single-element arrays for the one id and person, then returns the message list of the
     * first entry whose personId matches.
     */
    private Observable<List<ChatMessageListD0>> fetchMessages(TaskInfo data) {
        PajkLogger.debug(tag,"loopSyncloopSync-apiSync");
        return apiService.getAllChatHistoryMessageWithPersons(new Long[]{data.msgId}, 0, 1, pageSize,new Long[]{data.personId})
                .compose(RxApiResponseHelper.handleResponse())
                .flatMap(result -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-result: "+new Gson().toJson(result));
                    if (result == null || result.value == null || result.value.isEmpty()) {
                        return Observable.error(new OfflineMessagePool.OffLineFinishException());
                    }
                    return Observable.just(result.value);
                })
                .map( personAndChatMessageDOS -> {
                    for (Iterator<PersonAndChatMessageDOResp.PersonAndChatMessageDO> iterator = personAndChatMessageDOS.iterator(); iterator.hasNext(); ) {
                        PersonAndChatMessageDOResp.PersonAndChatMessageDO d0 = iterator.next();
                        // A null entry before the match ends the search with an empty list, even
                        // when a later entry would match.
                        if (d0 == null) {
                            return new ArrayList<>();
                        }
                        if(d0.personId == data.personId){
                            if(d0.chatMessageDOs == null){
                                return new ArrayList<>();
                            }else{
                                return d0.chatMessageDOs;
                            }
                        }
                    }
                   // No matching entry also yields an empty list, which syncMessages later turns
                   // into OffLineFinishException.
                   return  new ArrayList<>();
                });
    }


    /**
     * Fetches the latest messages of this chat and person and stores the largest id, so the next
     * syncMessages call has an id to start from; runs on the IO schedulers and is not awaited.
     */
    private void syncLastMessageId(final TaskInfo taskInfo){
        PajkLogger.debug(tag,"loopSyncloopSync-onGetUserLastMessageId");
        // A failed request is replaced by a new empty response, so the zip still emits and the
        // null or empty check below ends the stream quietly.
        Observable.zip(Observable.just(taskInfo),apiService.getLastMessageWithEntranceDoctor(taskInfo.chatId,taskInfo.personId)
                .compose(RxApiResponseHelper.handleResponse())
                .onErrorReturnItem(new ChatMessageDOArrayResp()),(taskInfo1, chatMessageDOArrayResp) -> new Object[]{taskInfo,chatMessageDOArrayResp})
                .flatMap(o -> {
                    TaskInfo taskInfoIn = (TaskInfo)o[0];
                    ChatMessageDOArrayResp result = (ChatMessageDOArrayResp)o[1];
                    if(result == null || result.value == null || result.value.isEmpty()){
                        return Observable.empty();
                    }
                    long maxMsgId = 0;
                    //查找最大的消息id
                    for (Iterator<ChatMessageListD0> iterator = result.value.iterator(); iterator.hasNext(); ) {
                        ChatMessageListD0 msg = iterator.next();
                        maxMsgId = Math.max(maxMsgId, msg.id);
                    }
                    // A maximum of 0 means no usable id came back, so nothing is stored.
                    if(maxMsgId == 0){
                        return Observable.empty();
                    }else{
                        // The id is stored here inside the chain; the observer below only receives
                        // it.
                        saveLastMessageId(taskInfoIn,maxMsgId);
                        return Observable.just(maxMsgId);
                    }
                })
                .compose(RxSchedulersHelper.ioSchedulers())
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        saveLastMessageId((Long)value);
                    }

                    public void saveLastMessageId(Long idresult){
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Missing values count as 0, so a result of 0 means neither a stored id nor a sent local
     * message exists for this pair.
     */
    private long getLastMessageId(TaskInfo taskInfo) {
        String key = taskInfo.chatId+"_"+taskInfo.personId;
        //获取 最新的服务器messageid
        ArrayMap<String, Long> map = loadLastMessageIds();
        Long serverMsgId = map.get(key);
        //获取 最新的成功发送的消息id
        MessageSend localMsg = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(taskInfo.chatId,taskInfo.personId);
        return Math.max(serverMsgId==null?0:serverMsgId,localMsg==null?0:localMsg.msgId);
    }

    private void saveLastMessageId(TaskInfo taskInfo, long maxMsgId) {
        // Non-positive ids are never stored, so a stored entry is always usable as a starting id.
        if(maxMsgId <= 0){
            return ;
        }
        String key = taskInfo.chatId+"_"+taskInfo.personId;
        //记录下，本次会话中最大的messageid
        ArrayMap<String, Long> map = loadLastMessageIds();
        map.put(key, maxMsgId);
        saveLastMessageIds(map);
    }


    /**
     * Returns the whole stored map, or an empty map when the JSON is malformed; keys from both
     * task classes share this map.
     */
    private ArrayMap<String, Long> loadLastMessageIds(){
        String json = VIPDocSharedPreferenceUtil.getString("personid_lastmsgid");
        ArrayMap<String, Long> map = new ArrayMap<>();
        try {
            map = new ArrayMap<String, Long>((SimpleArrayMap<String, Long>) new Gson().fromJson(json,new TypeToken<ArrayMap<String, Long>>() {
            }.getType()));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Overwrites the whole stored map, so it must be called with a map freshly loaded and then
     * changed.
     */
    private void saveLastMessageIds(ArrayMap<String, Long> map){
        VIPDocSharedPreferenceUtil.putString("personid_lastmsgid",new Gson().toJson(map));
    }

}
