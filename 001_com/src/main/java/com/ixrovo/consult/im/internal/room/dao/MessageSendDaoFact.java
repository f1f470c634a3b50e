/*
 * Stores, reads and deletes chat messages in the msgImList table, mostly by delegating to the Room
 * DAO in messageSendDao and sometimes by running raw SQL on the database's writable helper. Most
 * synchronous reads catch any exception, print it and return an empty list or null, so callers see
 * a database error as "no data". Several reads are wrapped in RxJava Observables that emit the
 * result or a NoDataException. Many queries filter by the message types in the resource array
 * R.array.chat_msg_types, read through the database's Context on each call. The insert and update
 * methods lock on the class object. Send results flow from processMessageImSendSuccess or
 * processMessageImSendFail through getMessageImToSend into update.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.content.res.Resources;
import android.database.SQLException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.exception.NoDataException;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.DoctorReadMessage;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.utils.ArrayUtils;
import com.ixrovo.consult.im.internal.utils.SharedPreferenceUtil;
import com.ixrovo.consult.im.log.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MessageSendDaoFact implements IMessageSendDao {

    private static final String TAG = "MessageSendDaoFact";

    /**
     * Supplies the Context for resources and shared preferences, and the open helper used by the
     * raw delete and update statements.
     */
    RoomDatabase roomDatabase;
    /**
     * Generated DAO that handles the typed queries, inserts, updates and entity deletes.
     */
    MessageSendDao messageSendDao;

    public MessageSendDaoFact(RoomDatabase roomDatabase, MessageSendDao messageSendDao) {
        this.roomDatabase = roomDatabase;
        this.messageSendDao = messageSendDao;
    }

    /**
     * Has no try block, so a database error reaches the caller; getMaxMessageImId(personId) wraps
     * this call and catches it.
     */
    @Override
    public long getMaxMessageImIdFromDB(long personId) {
        return messageSendDao.getMaxMessageImIdFromDB(personId);
    }

    /**
     * The same maximum with no person filter; it is not part of the interface and also lets
     * exceptions propagate.
     */
    public long getMaxMessageImIdFromDB() {
        return messageSendDao.getMaxMessageImIdFromDB();
    }

    /**
     * On any failure this returns an empty list, so a database error looks like "no rows";
     * addMessageIm depends on that result for its duplicate check.
     */
    @Override
    public List<MessageSend> getMessageIms(final long... args) {
        try {
            return messageSendDao.getMessageIms(args);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<MessageSend> getMessageIms(List<Long> msgIdList) {
        try {
            return messageSendDao.getMessageIms(msgIdList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    @Override
    public Observable<MessageSend> getMessageImToSend(final String uuid) {
        // The flatMap function runs once per subscription, so each subscriber does a fresh lookup
        // by uuid. A null row and a thrown exception both end as a NoDataException error after the
        // uuid is logged to file, so subscribers must handle onError.
        return Observable
                .just(0)
                .flatMap(new Function<Integer, ObservableSource<MessageSend>>() {
                    @Override
                    public ObservableSource<MessageSend> apply(Integer integer) throws Exception {
                        try {
                            MessageSend messageSend = messageSendDao.getMessageImsByUuid(uuid);
                            if (messageSend != null) {
                                return Observable.just(messageSend);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        LogUtils.log2File(TAG, "getMessageImToSend msg uuid:" + uuid + " warning: not found in db");
                        return Observable.error(new NoDataException("No Data"));
                    }
                });
    }

    @Override
    public Observable<MessageSend> getMessageImByMsgId(final long msgId) {
        // Emits the first row for msgId, or a NoDataException when there is none or the lookup
        // throws. The onComplete after onError has no effect because the emitter has already
        // terminated.
        return Observable.create(new ObservableOnSubscribe<MessageSend>() {
            @Override
            public void subscribe(ObservableEmitter<MessageSend> e) throws Exception {
                try {
                    MessageSend messageSend = getMessageIm(msgId);
                    if (messageSend == null) {
                        e.onError(new NoDataException("no data"));
                        e.onComplete();
                    } else {
                        e.onNext(messageSend);
                        e.onComplete();
                    }
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    e.onError(new NoDataException("no data"));
                    e.onComplete();
                }
            }
        });
    }

    @Override
    public MessageSend getMessageIm(long msgId) {
        try {
            List<MessageSend> list = messageSendDao.getMessageIms(msgId);
            // If several rows share this msgId, only the first row in the DAO's result order is
            // returned.
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public MessageSend getMessageImByUUid(String uuid) {
        try {
            return messageSendDao.getMessageImsByUuid(uuid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public MessageSend getMessageImsById(long id) {
        try {
            return messageSendDao.getMessageImsById(id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public Observable<List<MessageSend>> getOffLineMessageImByObservable(final long personId, final List<Long> msgId
            , final long chatId) {
        return Observable.create(new ObservableOnSubscribe<List<MessageSend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageSend>> e) {
                // A null or empty id list ends the stream with an error and no query. Otherwise it
                // always emits a list, because getOffLineMessageIms turns failures into an empty
                // list.
                if (msgId == null || msgId.isEmpty()) {
                    e.onError(new NoDataException("NO data ..."));
                } else {
                    List<MessageSend> list = getOffLineMessageIms(personId, msgId, chatId);
                    e.onNext(list);
                    e.onComplete();
                }
            }
        });
    }

    @Override
    public List<MessageSend> getOffLineMessageIms(long personId, List<Long> msgId, long chatId) {
        try {
            // If the resource array is missing, the exception is caught here and an empty list is
            // returned.
            int msgTypes[] = roomDatabase.getContext().getResources().getIntArray(R.array.chat_msg_types);
            return messageSendDao.getOffLineMessageIms(personId, msgTypes, msgId, chatId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    @Override
    public Observable<List<MessageSend>> getLocalMessagesASCByChatId(long msgSendDate, long msgId, int size, long chatId) {
        return getListMessageImASC(msgSendDate, msgId, size, chatId);
    }

    @Override
    public Observable<List<MessageSend>> getLocalMessagesASCByChatId(long msgSendDate, long msgId, int size, long chatId, List<String> msgTypes) {
        return getListMessageImASC(msgSendDate, msgId, size, chatId, msgTypes);
    }


    @Override
    public Observable<List<MessageSend>> getLocalMessagesByChatId(long msgSendDate, long msgId
            , int size, long chatId) {
        // This variant passes statusType 0; getLocalSuccessMessagesByChatId passes 1. Nothing else
        // differs between them.
        return getListMessageImObservable(msgSendDate, msgId, size, 0, chatId);
    }

    @Override
    public Observable<List<MessageSend>> getLocalSuccessMessagesByChatId(long msgSendDate, long msgId
            , int size, long chatId) {
        return getListMessageImObservable(msgSendDate, msgId, size, 1, chatId);
    }

    /**
     * Runs the query on each subscription. Unlike the synchronous reads, it forwards any exception
     * to the subscriber through onError.
     */
    private Observable<List<MessageSend>> getListMessageImObservable(final long msgSendDate
            , final long msgId, final int size, final int statusType, final long chatId) {
        return Observable.create(new ObservableOnSubscribe<List<MessageSend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageSend>> e) {
                try {
                    int msgTypes[] = roomDatabase.getContext().getResources().getIntArray(R.array.chat_msg_types);
                    List<MessageSend> list = messageSendDao.getLocalMessagesByChatId(msgSendDate, msgId, msgTypes, size, statusType, chatId);
                    e.onNext(list);
                    e.onComplete();
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    e.onError(ex);
                    e.onComplete();
                }
            }
        });
    }

    private Observable<List<MessageSend>> getListMessageImASC(final long msgSendDate
            , final long msgId, final int size, final long chatId) {
        return Observable.create(new ObservableOnSubscribe<List<MessageSend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageSend>> e) {
                try {
                    List<Long> list = new ArrayList<>();
                    int msgTypes[] = roomDatabase.getContext().getResources().getIntArray(R.array.chat_msg_types);
                    // The int resource values are boxed and widened to Long because the ascending
                    // query takes a Long array; for example {1, 2} becomes [1L, 2L].
                    for (Integer integer : msgTypes) {
                        list.add((long) integer);
                    }
                    List<MessageSend> listMsg = messageSendDao.getLocalMessagesByChatIdASC(msgSendDate, msgId, list.toArray(new Long[0]), size, chatId);
                    e.onNext(listMsg);
                    e.onComplete();
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    e.onError(ex);
                    e.onComplete();
                }
            }
        });
    }


    /**
     * Uses caller-supplied type strings instead of the resource array. A null list throws inside
     * the try block and reaches the subscriber as onError.
     */
    private Observable<List<MessageSend>> getListMessageImASC(final long msgSendDate
            , final long msgId, final int size, final long chatId, List<String> msgTypes) {
        // The parameter is not declared final, so it is copied into a final local that the
        // anonymous class can capture.
        final List<String> finalMsgTypes = msgTypes;
        return Observable.create(new ObservableOnSubscribe<List<MessageSend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MessageSend>> e) {
                try {
                    List<Long> list = new ArrayList<>();
                    for (String msgType : finalMsgTypes) {
                        try {
                            // Entries that cannot be parsed are skipped, not fatal. For example
                            // ["1", "x", "3"] becomes [1, 3], and if every entry fails an empty
                            // array is passed to the query.
                            list.add(Long.valueOf(msgType));
                        } catch (NumberFormatException ex) {
                            ThrowableExtension.printStackTrace(ex);
                        }
                    }
                    List<MessageSend> listMsg = messageSendDao.getLocalMessagesByChatIdASC(msgSendDate, msgId, list.toArray(new Long[0]), size, chatId);
                    e.onNext(listMsg);
                    e.onComplete();
                } catch (Exception ex) {
                    ThrowableExtension.printStackTrace(ex);
                    e.onError(ex);
                    e.onComplete();
                }
            }
        });
    }


    @Override
    public List<MessageSend> getMessageImFailByImIds(long personId, long chatId, long startId, long endId) {
        try {
            return messageSendDao.getMessageImFailByImIds(personId, chatId, startId, endId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<MessageSend> getMessageImFailByImIdsCom(long personId, long chatId, long startId, long endId) {
        try {
            return messageSendDao.getMessageImFailByImIdsCom(personId, chatId, startId, endId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns null on failure, unlike the empty list from the two methods above. The same holds
     * for getInitialMessageFail, getMessageSendByStatus and the lookups by msgId and uuid below,
     * so callers must check for null.
     */
    @Override
    public List<MessageSend> getLastMessageFail(long personId, long chatId) {
        try {
            return messageSendDao.getLastMessageFail(personId, chatId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }


    @Override
    public MessageSend getLastMessageSuccess(long personId, long chatId) {
        try {
            return messageSendDao.getLastMessageSuccess(personId, chatId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public MessageSend getLastMessageSuccess(long personId) {
        try {
            return messageSendDao.getLastMessageSuccess(personId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public List<MessageSend> getInitialMessageFail(long beginId, long endId, long chatId) {
        try {
            return messageSendDao.getInitialMessageFail(beginId, endId, chatId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public List<MessageSend> getMessageSendByStatus(int status) {
        try {
            return messageSendDao.getMessageSendByStatus(status);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public MessageSend getMessageSendByMsgId(long msgId, long personId) {
        try {
            return messageSendDao.getMessageSendByMsgId(msgId, personId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public MessageSend getMessageSendByLargeMsgId(long personId, long msgId) {
        try {
            return messageSendDao.getMessageSendByLargeMsgId(personId, msgId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    public List<MessageSend> getMessageSendByUUId(String uuid, long personId) {
        try {
            return messageSendDao.getMessageSendByUUId(uuid, personId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }


    @Override
    public boolean addMessageIm(MessageSend messageSend) {
        // The lock on the class object covers every instance, so the existence check and the
        // insert cannot interleave with another insert or update. A message whose msgId already
        // has a row returns false with nothing written; a null message also returns false.
        synchronized (MessageSendDaoFact.class) {
            if (messageSend != null) {
                try {
                    List<MessageSend> list = getMessageIms(messageSend.msgId);
                    if (list != null && !list.isEmpty()) {
                        return false;
                    }
                    // Success means the first row id returned by the insert is above -1. If the
                    // earlier lookup failed, it reported an empty list, so the insert still runs.
                    return messageSendDao.insert(messageSend).get(0) > -1;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            return false;
        }
    }

    @Override
    public boolean cancelMsgsByMsgId(long msgId, long chatId, boolean containMsg, long personId) {
        try {
            // The current maximum is saved to preferences before rows are deleted, so
            // getMaxMessageImId does not shrink. For example, with DB max 120 and stored 100, 120
            // is saved; after deleting ids 110 and up, the DB max falls but getMaxMessageImId
            // still returns 120.
            long maxId = getMaxMessageImId(personId);
            SharedPreferenceUtil.setMaxMessageImMsgId(roomDatabase.getContext(), maxId);
            String s;
            // When containMsg is true the given msgId is deleted as well (>=); when false, only
            // later ids in that chat and person are deleted (>).
            if (containMsg) {
                s = "msgId >= ? and chatId == ? and personId = ? ";
            } else {
                s = "msgId > ? and chatId == ? and personId = ?";
            }
            SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
            db.delete("msgImList", s, new String[]{String.valueOf(msgId), String.valueOf(chatId), String.valueOf(personId)});
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }


    @Override
    public List<Long> insert(MessageSend... messageSends) {
        // Null entries are filtered out before the insert. The row ids come back in the DAO's
        // order, and an empty list is returned on any failure.
        synchronized (MessageSendDaoFact.class) {
            try {
                return messageSendDao.insert(ArrayUtils.filterNull(messageSends));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void clearLocalMsgImByChatId(long chatId, long personId) {
        try {
            SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
            // Removes every row for this chat and person; errors are printed and not reported to
            // the caller.
            db.delete("msgImList", "chatId == ? and personId = ? ", new String[]{String.valueOf(chatId), String.valueOf(personId)});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void deleteMessage(long msgId) {
        try {
            SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
            // Matches msgId alone, so rows with that id are removed whatever their chat or person.
            db.delete("msgImList", "msgId = ? ", new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int deleteMessageByMsgids(List<String> uuid) {
        try {
            StringBuilder sb = new StringBuilder();
            // Builds one placeholder per id so the values are bound as arguments; for 3 ids this
            // gives "?,?,?" and the clause "msgId in (?,?,?) ". It returns the deleted row count,
            // or 0 on error.
            for (int i = 0; i < uuid.size(); i++) {
                if (i + 1 == uuid.size()) {
                    sb.append("?");
                } else {
                    sb.append("?,");
                }
            }
            SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
            return db.delete("msgImList", String.format("msgId in (%s) ", sb.toString()), uuid.toArray(new String[]{}));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public int deleteMessageByAutoids(List<Double> uuid) {
        try {
            List<MessageSend> messageSendList = new ArrayList<>();
            // Each Double is truncated by longValue (12.9 becomes 12) and set as _id on an
            // otherwise empty MessageSend. These stubs go to the DAO delete, whose count is
            // returned.
            for (Double aDouble : uuid) {
                MessageSend ms = new MessageSend();
                ms.set_id(aDouble.longValue());
                messageSendList.add(ms);
            }
            return messageSendDao.delete(messageSendList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public long deleteMessageImToSend(long msgId) {
        try {
            SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
            // Rows whose status is 1 or 3 are kept even when msgId matches. Returns the number of
            // rows removed, or 0 on error.
            return db.delete("msgImList", "msgId=? and status not  in (1,3)", new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public void updateMsgIm(long msgId, String text) {
        // Shares the class lock with the insert methods. Only android.database.SQLException is
        // caught, so any other runtime exception reaches the caller.
        synchronized (MessageSendDaoFact.class) {
            try {
                SupportSQLiteDatabase db = roomDatabase.getOpenHelper().getWritableDatabase();
                String sql = "update msgImList set msgText = ? where msgId = ?";
                db.execSQL(sql, new String[]{text, String.valueOf(msgId)});
            } catch (SQLException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void update(MessageSend... msgIms) {
        // Runs under the same class lock as addMessageIm and insert, so status updates from
        // processMessageImSendUpdateDB do not interleave with a check-then-insert.
        synchronized (MessageSendDaoFact.class) {
            try {
                messageSendDao.update(msgIms);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public long getMaxMessageImId(long personId) {
        try {
            long maxMsgId = getMaxMessageImIdFromDB(personId);
            // Takes the larger of the stored value and the DB maximum. For example, stored 200 and
            // DB 150 give 200, which stays correct after cancelMsgsByMsgId deletes rows. Any
            // failure returns 0.
            return Math.max(SharedPreferenceUtil.getMaxMessageImMsgId(roomDatabase.getContext()), maxMsgId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public long getMaxMessageImId() {
        try {
            long maxMsgId = getMaxMessageImIdFromDB();
            return Math.max(SharedPreferenceUtil.getMaxMessageImMsgId(roomDatabase.getContext()), maxMsgId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    @Override
    public MessageSend getLastestMessageImById(long personId, long chatId) {
        try {
            // Only a missing resource is caught here; an exception from the DAO query itself
            // propagates to the caller.
            int msgTypes[] = roomDatabase.getContext().getResources().getIntArray(R.array.chat_msg_types);
            // Callers pass the chat id first and the person id second, as to the lookups above.
            return messageSendDao.getLastestMessageImById(personId, msgTypes, chatId);
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void processMessageImSendFail(String msgId) {
        // Marks the message as failed, passing 0 for the server id and the date because they are
        // ignored when type is not 1.
        processMessageImSendUpdateDB(msgId, -1, 0, 0);
    }

    @Override
    public void processMessageImSendSuccess(String msgId, long msgIdReal, long gmtCreate) {
        // Marks the message as sent and passes the server-assigned id and creation time to be
        // stored.
        processMessageImSendUpdateDB(msgId, 1, msgIdReal, gmtCreate);
    }

    private void processMessageImSendUpdateDB(String msgId, final int type, final long msgIdReal, final long gmtCreate) {
        LogUtils.i(TAG, "processMessageImSendUpdateDB msgId:" + msgId);
        // msgId here is the message uuid. No scheduler is applied, so the lookup and update run on
        // the calling thread before this method returns. A message that is not found reaches the
        // error consumer, which only prints it.
        getMessageImToSend(msgId)
                .subscribe(new Consumer<MessageSend>() {
                    @Override
                    public void accept(MessageSend messageSend) throws Exception {
                        if (messageSend == null) {
                            return;
                        }
                        // 1 = sent successfully, -1 = send failed
                        messageSend.status = (type == 1) ? 1 : -1;
                        // Only on success does the row take the real msgId and, when gmtCreate is
                        // positive, the server send date. For example, gmtCreate 0 keeps the
                        // existing local date.
                        if (type == 1) {
                            messageSend.setMsgId(msgIdReal);
                            if (gmtCreate > 0) {
                                messageSend.setMsgSendDate(gmtCreate);
                            }
                        }
                        update(messageSend);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    @Override
    public List<MessageSend> getPrivateDoctorUnreadMessage(long chatId, long personId) {
        List<MessageSend> list = new ArrayList<>();
        // The doctor's read marker supplies the starting messageId, which is 0 when no marker
        // exists. This call sits outside the try block, so its exceptions propagate.
        DoctorReadMessage readMessage = RoomDatabase.getDoctorReadMessageDao().getDoctorReadMessage(chatId, personId);
        long messageId = readMessage != null ? readMessage.messageId : 0;
        try {
            int[] msgTypes = roomDatabase.getContext().getResources().getIntArray(R.array.chat_msg_types);
            // If the resource array is missing, the empty list created above is returned.
            list = messageSendDao.getPrivateDoctorUnreadMessage(chatId, personId, messageId, msgTypes);
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    @Override
    public MessageSend getMaxReceivedMessageImIdFromDB(long personId) {
        // This method and the two after it call the DAO without a try block, so database errors
        // reach the caller.
        return messageSendDao.getMaxReceivedMessageImIdFromDB(personId);
    }

    @Override
    public List<MessageSend> getAdditionalMessageImList(long beginDate, long endDate, long chatId) {
        return messageSendDao.getAdditionalMessageImList(beginDate, endDate, chatId);
    }

    @Override
    public List<MessageSend> getLocalMessagesByChatId2(long personId, long chatId, int size) {
        // Calls a different DAO overload that takes no message-type array from resources.
        return this.messageSendDao.getLocalMessagesByChatId(personId, chatId, size);
    }
}
