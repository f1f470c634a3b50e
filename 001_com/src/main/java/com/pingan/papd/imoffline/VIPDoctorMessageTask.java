/*
 * Synchronises offline chat messages for a list of persons, one page per call, as an RxJava chain.
 * syncMessages takes the person ids from the TaskInfo or, when it has none, from loadPersonIds.
 * For each person it takes the larger of the id stored in the "personid_lastmsgid" preference map
 * and the last successfully sent local message. Persons with a known id are queried through
 * fetchChatMessages; the rest go to updateUserLastMessageIds, which stores their latest server id
 * in the background. Each page updates the stored map and the caller's TaskInfo, and the chain
 * ends with OffLineFinishException whenever there is nothing to return.
 */
package com.pingan.papd.imoffline;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.imoffline.resp.PersonAndChatMessageDOResp;
import com.pingan.papd.imoffline.resp.PersonInfoResp;
import com.pingan.papd.imoffline.resp.TaskInfo;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class VIPDoctorMessageTask implements ITask{

    /**
     * Sent as the page-size argument of every fetch, so one call of syncMessages returns at most
     * one page per queried person.
     */
    final int pageSize = 20;
    final String tag = VIPDoctorMessageTask.class.getSimpleName();
    private DiabloApiService apiService = new DiabloApiService();

    /**
     * The caller's TaskInfo is mutated: after a non-empty page, info.personIds holds only persons
     * that returned messages, so calling again with the same object continues with them.
     */
    @Override
    public Observable<List<ChatMessageListD0>> syncMessages(final TaskInfo info) {

        PajkLogger.debug(tag,"loopSyncloopSync");
        return Observable.just(info)
                .flatMap(spData -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-1");
                    // A null or empty list means persons must be loaded; loadPersonIds either
                    // emits a TaskInfo or fails with OffLineFinishException, which ends the chain.
                    if(spData.personIds == null || spData.personIds.size() <= 0){
                       return loadPersonIds();
                    }else{
                        return Observable.just(spData);
                    }
                })
                .map(datas -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-2");
                    // Index 0 collects persons with a known last id, with msgIds kept
                    // index-aligned to personIds; index 1 collects persons with no id, whose
                    // personIds list is the only one filled.
                    TaskInfo[] taskInfos = new TaskInfo[]{new TaskInfo(new ArrayList<>(), new ArrayList<>()),new TaskInfo(new ArrayList<>(), new ArrayList<>())};
                    // Loaded once for the whole split; later writes by this class reload the map
                    // themselves.
                    ArrayMap<String, Long> map = loadLastMessageIds();
                    for (Long personId:datas.personIds) {
                        MessageSend localMsg = RoomDatabase.getMessageSendDaoFact().getLastMessageSuccess(personId);
                        Long serverMsgId = map.get(String.valueOf(personId));
                        // A missing stored id or local message counts as 0, e.g. stored 95 and
                        // local 120 gives 120 and the person goes to index 0; both missing gives 0
                        // and it goes to index 1.
                        long newMessageId = Math.max(serverMsgId==null?0:serverMsgId,localMsg==null?0:localMsg.msgId);
                        if(newMessageId > 0){
                            taskInfos[0].personIds.add(personId);
                            taskInfos[0].msgIds.add(newMessageId);
                        }else{
                            taskInfos[1].personIds.add(personId);
                        }
                    }
                    return taskInfos;
                })
                .flatMap(tasks -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-3");
                    // Not awaited and not part of the returned chain, so persons in index 1 get no
                    // messages on this call, only a stored id that a later call can use.
                    updateUserLastMessageIds(tasks[1].personIds);
                    return fetchChatMessages(tasks[0]);
                })
                .map(personAndChatMessageDOS -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-4");
                    // Reset once per page, so after the loop info.personIds holds every person that
                    // returned messages, and the next page asks each of them again.
                    info.personIds = new ArrayList<>();
                    for (Iterator<PersonAndChatMessageDOResp.PersonAndChatMessageDO> iterator = personAndChatMessageDOS.iterator(); iterator.hasNext(); ) {
                        PersonAndChatMessageDOResp.PersonAndChatMessageDO data = iterator.next();
                        // Persons with no messages are removed from the list, so they are neither
                        // flattened below nor kept in info.personIds.
                        if(data.chatMessageDOs == null || data.chatMessageDOs.isEmpty()){
                            iterator.remove();
                            continue;
                        }
                        info.personIds.add(data.personId);
                        long maxMsgId = 0;
                        Iterator<ChatMessageListD0> iteratorSub = data.chatMessageDOs.iterator();
                        // Reloaded for each person and saved right after, so every save starts
                        // from the latest stored map, including ids written meanwhile by
                        // updateUserLastMessageIds.
                        ArrayMap<String, Long> map = loadLastMessageIds();
                        while (iteratorSub.hasNext()) {
                            ChatMessageListD0 message = iteratorSub.next();
                            if(message == null){
                                iteratorSub.remove();
                                continue;
                            }
                            // Null entries are removed while scanning, so only real messages reach
                            // the flattening step; e.g. ids 101, 107, 104 store 107 for this
                            // person.
                            maxMsgId = Math.max(message.id, maxMsgId);
                        }
                        //记录下，本次会话中最大的messageid
                        map.put(String.valueOf(data.personId), maxMsgId);
                        saveLastMessageIds(map);
                    }
                    return personAndChatMessageDOS;
                })
                .map(personAndChatMessageDOS -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-5");
                    List<ChatMessageListD0> results = new ArrayList<>();
                    for (PersonAndChatMessageDOResp.PersonAndChatMessageDO d0 : personAndChatMessageDOS) {
                        results.addAll(d0.chatMessageDOs);
                    }
                    // Sorts all persons' messages together by ascending id; the null branches put
                    // nulls first, though nulls were already removed above.
                    Collections.sort(results, (o1, o2) -> {
                        if (o1 == null) {
                            return -1;
                        }
                        if (o2 == null) {
                            return 1;
                        }
                        return o1.id < o2.id ? -1 : (o1.id == o2.id ? 0 : 1);
                    });
                    return results;
                })
                .flatMap(messages -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-6");
                    // Every "nothing more to sync" case in this class uses the same
                    // OffLineFinishException error instead of an empty emission.
                    if(messages.isEmpty()){
                        return Observable.error(new OfflineMessagePool.OffLineFinishException());

                    }
                    return Observable.just(messages);
                });

    }

    /**
     * Requests one page for all persons at once and passes through the response's value list,
     * failing with OffLineFinishException when the response or its list is null or empty.
     */
    private Observable<List<PersonAndChatMessageDOResp.PersonAndChatMessageDO>> fetchChatMessages(TaskInfo data) {
        PajkLogger.debug(tag,"loopSyncloopSync-apiSync : "+new Gson().toJson(data));
        // msgIds and personIds are turned into two arrays whose positions must line up, which the
        // split in syncMessages keeps.
        return apiService.getAllChatHistoryMessageWithPersons(data.msgIds.toArray(new Long[0]), 0, 1, pageSize,data.personIds.toArray(new Long[0]))
                .compose(RxApiResponseHelper.handleResponse())
                .flatMap(result -> {
                    PajkLogger.debug(tag,"loopSyncloopSync-result: "+new Gson().toJson(result));
                    if (result == null || result.value == null || result.value.isEmpty()) {
                        return Observable.error(new OfflineMessagePool.OffLineFinishException());
                    }
                    return Observable.just(result.value);
                });
    }


    /**
     * Requests the latest server message id for each given person and stores it under that
     * person's id; runs on the IO schedulers and returns at once.
     */
    private void updateUserLastMessageIds(final List<Long> personIds){
        PajkLogger.debug(tag,"loopSyncloopSync-onGetUserLastMessageId");
        // Each response is paired with its person id as a two-element array, index 0 the person
        // and index 1 the id, because the response alone does not say which person it answers.
        Observable.fromIterable(personIds).flatMap(personid -> apiService.getUserLastMessageIdWithPerson(personid).compose(RxApiResponseHelper.handleResponse())
                .flatMap(result -> Observable.just(new Long[]{personid,result.value})))
                        .compose(RxSchedulersHelper.ioSchedulers())
                        .subscribe(new DisposableObserver<Long[]>() {
                            @Override
                            public void onNext(Long[] value) {
                                saveLastMessageId(value);
                            }

                            public void saveLastMessageId(Long[] idresult){
                                //记录下，本次会话中最大的messageid
                                ArrayMap<String, Long> map = loadLastMessageIds();
                                map.put(String.valueOf(idresult[0]),idresult[1]);
                                saveLastMessageIds(map);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error ends the whole flatMap stream, so persons whose
                                // responses had not arrived yet are not stored; only
                                // ResponseException is logged.
                                if (e instanceof ResponseException) {
                                    PajkLogger.error(tag, "网络接口异常：" + ((ResponseException) e).getErrorCode());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Returns the stored person-to-id map, or an empty map when the JSON is malformed, so callers
     * can always read and put without a null check.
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
     * Overwrites the whole stored map, so callers must pass a map that was loaded first and then
     * changed.
     */
    private void saveLastMessageIds(ArrayMap<String, Long> map){
        VIPDocSharedPreferenceUtil.putString("personid_lastmsgid",new Gson().toJson(map));
    }


    /**
     * Returns the person ids either from the server or from the "personids" cache, depending on
     * how long ago the stored update time lies.
     */
    private Observable<TaskInfo> loadPersonIds() {
        long time = VIPDocSharedPreferenceUtil.getLastUpdateTime();
        long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day; older than that, the relation list is
        // fetched from the server again.
        if(now - time > 24 * 60 * 60 * 1000){
            return apiService.queryPersonRelationInfo().compose(RxApiResponseHelper.handleResponse()).flatMap(personList -> {
                if (personList != null && personList.value != null && !personList.value.isEmpty()) {
                    List<Long> personIds = new ArrayList<>();
                    // Each person's relationUserId becomes one id to sync, in the server's order.
                    for (Iterator<PersonInfoResp.PersonInfo> iterator = personList.value.iterator(); iterator.hasNext(); ) {
                        PersonInfoResp.PersonInfo personInfo = iterator.next();
                        personIds.add(personInfo.relationUserId);
                    }
                    // Caches the ids so the within-a-day branch below can read them without a
                    // request.
                    VIPDocSharedPreferenceUtil.putString("personids",new Gson().toJson(personIds));
                    return Observable.just(new TaskInfo(null,personIds));
                }
                return Observable.error(new OfflineMessagePool.OffLineFinishException());
            });
        }else{
            String json = VIPDocSharedPreferenceUtil.getString("personids");
            try {
                List<Long> personIds = new Gson().fromJson(json,new TypeToken<List<Long>>() {
                }.getType());
                if (personIds != null && !personIds.isEmpty()) {
                    return Observable.just(new TaskInfo(null,personIds));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Reached when the cached list is missing, empty or malformed, which ends the sync.
        return Observable.error(new OfflineMessagePool.OffLineFinishException());
    }


}
