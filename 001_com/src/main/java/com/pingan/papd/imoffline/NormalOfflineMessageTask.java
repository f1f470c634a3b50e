/*
 * Pulls one page of offline chat messages for a TaskInfo through a chain of Observable steps. The
 * chain resolves the starting message id, fetches up to pageSize messages, drops null entries,
 * sorts the page by ascending id and stores the highest id in SharedPreferenceUtil. A missing
 * msgId is filled from the local MessageSend DAO. If neither msgId nor chatId is positive, the
 * chain refreshes the stored max id from the server and ends. OffLineFinishException signals that
 * there is nothing more to fetch. syncMessages writes the resolved msgId back into the caller's
 * TaskInfo, which OfflineMessagePool then moves forward page by page.
 */
package com.pingan.papd.imoffline;

import android.content.Context;

import com.ixrovo.consult.im.internal.remote.resp.ChatMessageDOArrayResp;
import com.ixrovo.consult.im.internal.remote.resp.ChatMessageListD0;
import com.ixrovo.consult.im.internal.remote.resp.LongResp;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.api.exception.ResponseException;
import com.pingan.api.response.ApiResponse;
import com.pingan.papd.imoffline.resp.TaskInfo;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.Comparator;
import java.util.List;

public class NormalOfflineMessageTask implements ITask {

    /**
     * The page size is sent as limit to findByMentorId and as limitSize to getChatHistoryMessage.
     */
    final int pageSize = 20;
    final String tag = NormalOfflineMessageTask.class.getSimpleName();
    protected DiabloApiService apiService;
    private Context context;

    public NormalOfflineMessageTask() {
        this.context = ApplicationWrapper.getAppContext();
        apiService = new DiabloApiService();
    }


    /**
     * The DAO is fetched from RoomDatabase on every call rather than kept in a field.
     */
    protected IMessageSendDao getMessageSendDao() {
        return RoomDatabase.getMessageSendDaoFact();
    }

    /**
     * This runs independently of the paging chain. It asks the server for the user's last message
     * id and stores it as the max message id. Observable.just(0L) followed by flatMap postpones
     * building the request until subscribe.
     */
    private void syncMaxMessageId(final Context context) {
        Observable.just(0L)
                .flatMap(new Function<Long, ObservableSource<ApiResponse<LongResp>>>() {
                    @Override
                    public ObservableSource<ApiResponse<LongResp>> apply(Long aLong) throws Exception {
                        return apiService.getUserLastMessageId();
                    }
                })
                .compose(RxApiResponseHelper.<LongResp>handleResponse())
                .compose(RxSchedulersHelper.<LongResp>ioToMain())
                .subscribe(new DisposableObserver<LongResp>() {
                    @Override
                    public void onNext(LongResp longResp) {
                        // handleResponse has already turned the ApiResponse stream into its
                        // LongResp content, so the value is read directly.
                        saveMaxMessageId(longResp);
                    }

                    private void saveMaxMessageId(LongResp longResp) {
                        // 保存服务端返回的最大消息id
                        SharedPreferenceUtil.setMaxMessageImMsgId(context, longResp.value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a ResponseException gets an error-message log line; any other
                        // failure ends the subscription with nothing recorded.
                        if (e instanceof ResponseException) {
                            PajkLogger.logError(tag, "网络接口异常：" + ((ResponseException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 拉取一页离线消息，按消息id升序返回，没有更多消息时以OffLineFinishException结束
     */
    public Observable<List<ChatMessageListD0>> syncMessages(final TaskInfo info) {

        // This check runs synchronously while the chain is being built, before anyone subscribes.
        // With no chat and no message id, paging starts from the highest message id stored
        // locally.
        if (info.chatId <= 0 && info.msgId <= 0) {
            info.msgId = getMessageSendDao().getMaxMessageImId();
        }
        return Observable.just(info)
                .flatMap(new Function<TaskInfo, ObservableSource<TaskInfo>>() {
                    @Override
                    public ObservableSource<TaskInfo> apply(TaskInfo taskInfo) throws Exception {
                        return resolveChatMsgId(taskInfo);
                    }

                    private ObservableSource<TaskInfo> resolveChatMsgId(TaskInfo info) throws Exception {
                        // For a chat without a cursor, the start is the msgId of the message that
                        // getLastMessageSuccess returns for that chat. When none exists, the sync
                        // ends at once.
                        if (info.chatId > 0 && info.msgId <= 0) {
                            MessageSend messageSend = getMessageSendDao().getLastMessageSuccess(info.chatId, 0L);
                            if (messageSend == null) {
                                return Observable.error(new OfflineMessagePool.OffLineFinishException());
                            } else {
                                info.msgId = messageSend.msgId;
                                return Observable.just(info);
                            }
                        }
                        return Observable.just(info);
                    }
                })
                .flatMap(new Function<TaskInfo, ObservableSource<TaskInfo>>() {
                    @Override
                    public ObservableSource<TaskInfo> apply(TaskInfo taskInfo) throws Exception {
                        return checkFinished(taskInfo);
                    }

                    private ObservableSource<TaskInfo> checkFinished(TaskInfo info) {
                        // Paging goes on if either id is positive. For example, chatId 0 with a
                        // DAO max id of 0 leaves msgId at 0, which triggers syncMaxMessageId and
                        // the finish error.
                        if (info.msgId > 0 || info.chatId > 0) { //继续
                            return Observable.just(info);
                        } else {
                            // syncMaxMessageId subscribes on its own, so the error returned next
                            // does not cancel the server request.
                            syncMaxMessageId(context);
                            return Observable.error(new OfflineMessagePool.OffLineFinishException());
                        }
                    }
                })
                .flatMap(new Function<TaskInfo, ObservableSource<List<ChatMessageListD0>>>() {
                    @Override
                    public ObservableSource<List<ChatMessageListD0>> apply(TaskInfo taskInfo) throws Exception {
                        return fetchMessageList(taskInfo);
                    }

                    private ObservableSource<List<ChatMessageListD0>> fetchMessageList(final TaskInfo info) throws Exception {
                        return NormalOfflineMessageTask.this.fetchMessages(info);
                    }
                })
                .flatMap(new Function<List<ChatMessageListD0>, ObservableSource<List<ChatMessageListD0>>>() {
                    @Override
                    public ObservableSource<List<ChatMessageListD0>> apply(List<ChatMessageListD0> chatMessageListD0s) throws Exception {
                        return filterAndSort(chatMessageListD0s);
                    }

                    private ObservableSource<List<ChatMessageListD0>> filterAndSort(List<ChatMessageListD0> result) throws Exception {
                        // A null or empty page is the normal end of paging, not a failure.
                        if (result == null || result.isEmpty()) {
                            return Observable.error(new OfflineMessagePool.OffLineFinishException());
                        }
                        return Observable.fromIterable(result)
                                .filter(new Predicate<ChatMessageListD0>() {
                                    @Override
                                    public boolean test(ChatMessageListD0 d) throws Exception {
                                        return isNonNull(d);
                                    }

                                    private boolean isNonNull(ChatMessageListD0 d) throws Exception {
                                        return d != null;
                                    }
                                })
                                .toSortedList(new Comparator<ChatMessageListD0>() {
                                    @Override
                                    public int compare(ChatMessageListD0 chatMessageListD0, ChatMessageListD0 t1) {
                                        return compareById(chatMessageListD0, t1);
                                    }

                                    private int compareById(ChatMessageListD0 chatMessageListD0, ChatMessageListD0 t1) {
                                        if (chatMessageListD0 == null) {
                                            return -1;
                                        }
                                        if (t1 == null) {
                                            return 1;
                                        }
                                        // Comparing with < and == instead of subtracting keeps
                                        // long ids from overflowing an int result.
                                        if (chatMessageListD0.id < t1.id) {
                                            return -1;
                                        } else if (chatMessageListD0.id == t1.id) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                })
                                .toObservable()
                                .flatMap(new Function<List<ChatMessageListD0>, ObservableSource<List<ChatMessageListD0>>>() {
                                    @Override
                                    public ObservableSource<List<ChatMessageListD0>> apply(List<ChatMessageListD0> list) throws Exception {
                                        return updateMaxId(list);
                                    }

                                    private ObservableSource<List<ChatMessageListD0>> updateMaxId(List<ChatMessageListD0> list) throws Exception {
                                        // The list is empty here only if every element was null.
                                        // Finishing in that case means any list emitted downstream
                                        // has a last element for the pool to read.
                                        if (list.size() > 0) {
                                            // The stored max id moves forward on every page,
                                            // before the page itself is emitted.
                                            SharedPreferenceUtil.setMaxMessageImMsgId(context, list.get(list.size() - 1).id);
                                            return Observable.just(list);
                                        } else {
                                            return Observable.error(new OfflineMessagePool.OffLineFinishException());
                                        }
                                    }
                                });

                    }
                })
                .compose(RxSchedulersHelper.<List<ChatMessageListD0>>ioToMain());
    }

    /**
     * 根据消息Id开始拉取
     */
    private Observable<List<ChatMessageListD0>> fetchMessages(TaskInfo info) {
        // A positive chatId selects the per-mentor API, with chatId as mentorId and msgId as
        // lastMsgId. Otherwise the all-chat history API is used with toUserId 0, which is dropped
        // because only positive values are sent, and with direction 1.
        if (info.chatId > 0) {
            return apiService.findByMentorId(info.msgId, info.chatId, pageSize)
                    .compose(RxApiResponseHelper.<ChatMessageDOArrayResp>handleResponse())
                    .map(new Function<ChatMessageDOArrayResp, List<ChatMessageListD0>>() {
                        @Override
                        public List<ChatMessageListD0> apply(ChatMessageDOArrayResp longIntegerApiResponse) throws Exception {
                            return extractValue(longIntegerApiResponse);
                        }

                        private List<ChatMessageListD0> extractValue(ChatMessageDOArrayResp longIntegerApiResponse) {
                            return longIntegerApiResponse.value;
                        }
                    });
        } else {
            return apiService.getChatHistoryMessage(info.msgId, 0L, 1, pageSize)
                    .compose(RxApiResponseHelper.<ChatMessageDOArrayResp>handleResponse())
                    .map(new Function<ChatMessageDOArrayResp, List<ChatMessageListD0>>() {
                        @Override
                        public List<ChatMessageListD0> apply(ChatMessageDOArrayResp response) throws Exception {
                            return extractValue(response);
                        }

                        private List<ChatMessageListD0> extractValue(ChatMessageDOArrayResp response) {
                            return response.value;
                        }
                    });
        }

    }

}
