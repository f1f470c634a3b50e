package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ixrovo.consult.im.internal.room.entity.MessageSend;

import java.util.List;

@Dao
public interface MessageSendDao {

    /**
     * IGNORE skips conflicting rows; Room returns -1 for each skipped row in the result list, in
     * argument order.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insert(MessageSend... messageSend);

    @Query("SELECT * FROM msgImList WHERE msgId IN  (:msgId) ")
    List<MessageSend> getMessageIms(List<Long> msgId);

    /**
     * The personId condition compares the column with itself, so it is true for every row whose
     * personId is not NULL.
     */
    @Query("SELECT * FROM msgImList WHERE msgId IN  (:msgId) and personId = personId")
    List<MessageSend> getMessageIms(long... msgId);


    // 查询离线消息
    @Query("SELECT * FROM msgImList WHERE chatId == :chatId and personId = :personId and `delete` == 0 AND msgId IN (:msgIdList)  AND ((type <> 5) OR (msgType IN (:types))) ORDER BY _id ASC")
    List<MessageSend> getOffLineMessageIms(long chatId, int[] types, List<Long> msgIdList, long personId);


    @Query("SELECT * FROM msgImList WHERE status = :status and personId = :personId")
    List<MessageSend> getMessageImsByStatus(long status, long personId);


    @Query("SELECT * FROM msgImList WHERE uuid = :uuid ")
    MessageSend getMessageImsByUuid(String uuid);


    @Query("SELECT * FROM msgImList WHERE _id = :id ")
    MessageSend getMessageImsById(long id);

    /**
     * Room returns 0 for a long result when no row matches, so 0 also means an empty table. This
     * overload ignores personId.
     */
    @Query("SELECT msgId FROM msgImList WHERE status in  (1,3) ORDER BY msgId DESC LIMIT 1")
    long getMaxMessageImIdFromDB();

    @Query("SELECT msgId FROM msgImList WHERE status == 3 and personId = :personId ORDER BY msgId DESC LIMIT 1")
    long getMaxMessageImIdFromDB(long personId);


    /**
     * Rows are matched by primary key; rows with no match are left unchanged.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(MessageSend... messageSend);

    /**
     * Inclusive _id range, newest first; status outside 1 and 3 selects rows not yet sent
     * successfully, and only rows with previousMsgId 0.
     */
    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and previousMsgId == 0 and _id between :startid and :endid and status not in(1,3) ORDER BY _id desc")
    List<MessageSend> getMessageImFailByImIds(long chatId, long personId, long startid, long endid);

    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and _id between :startid and :endid and status not in(1,3) ORDER BY _id desc")
    List<MessageSend> getMessageImFailByImIdsCom(long chatId, long personId, long startid, long endid);

    @Query("select * from msgImList where  chatId = :chatId and personId = :personId and status not in(1,3) ORDER BY _id ASC")
    List<MessageSend> getLastMessageFail(long chatId, long personId);

    @Query("select * from msgImList where chatId = :chatId and personId = :personId and status not in(1,3) and _id < :id ORDER BY _id desc")
    List<MessageSend> getInitialMessageFail(long chatId, long personId, long id);

    @Query("select * from msgImList where status==:status ")
    List<MessageSend> getMessageSendByStatus(int status);

    @Query("select * from msgImList where uuid==:uuid and personId = :personId ")
    List<MessageSend> getMessageSendByUUId(String uuid, long personId);

    /**
     * Nearest row with a strictly smaller msgId for this person, or null when none exists.
     */
    @Query("select * from msgImList where msgId<:msgId and personId = :personId ORDER BY msgId desc limit 0,1")
    MessageSend getMessageSendByLargeMsgId(long msgId, long personId);

    /**
     * First row at or above msgId, so an exact match wins over larger ids.
     */
    @Query("select * from msgImList where msgId>=:msgId and personId = :personId ORDER BY msgId limit 0,1")
    MessageSend getMessageSendByMsgId(long msgId, long personId);

    @Query("select * from msgImList where chatId == :chatId order by _id desc limit 0,1 ")
    MessageSend getLastestMessageImById(long chatId);

    @Query("select * from msgImList where chatId == :chatId and (type <> 5 or (msgType IN (:types))) order by _id desc limit 0,1 ")
    MessageSend getLastestMessageImById(long chatId, int[] types);

    @Query("select * from msgImList where chatId == :chatId and personId = :personId and (type <> 5 or (msgType IN (:types))) order by _id desc limit 0,1 ")
    MessageSend getLastestMessageImById(long chatId, int[] types, long personId);

    /**
     * fromId equal to chatId selects messages sent by the chat partner; highest msgId wins, null
     * when none.
     */
    @Query("select * from msgImList where chatId == :chatId  AND fromId == :chatId AND status IN (0, 1, 3) ORDER BY msgId DESC LIMIT 1")
    MessageSend getMaxReceivedMessageImIdFromDB(long chatId);


    /**
     * maxReadMsgId <= 0 counts every matching row as unread; otherwise only rows with msgId above
     * it. Rows of type 5 count only when their msgType is in types.
     */
    @Query("SELECT * FROM msgImList WHERE  status in (1,3)  and chatId == :chartId and personId = :personId  and `delete` == 0 AND ( case when :maxReadMsgId<= 0 then 1=1 else msgId > :maxReadMsgId end ) and ((type <> 5) or (msgType IN (:types ))) ")
    List<MessageSend> getPrivateDoctorUnreadMessage(long chartId, long personId, long maxReadMsgId, int[] types);

    @Delete
    int delete(MessageSend messageSend);

    @Delete
    int delete(MessageSend... messageSend);

    @Delete
    int delete(List<MessageSend> messageSendList);

    /**
     * Zero on either bound disables that side of the _id range; both zero returns the whole chat.
     * Rows with status 1 or 3 are kept only when msgId lies in 10000..1000000, other statuses are
     * always kept.
     */
    @Query("SELECT * FROM msgImList WHERE chatId = :chatId AND (case when :minId = 0 AND :maxId =0 then 1 = 1 " +
            "when :maxId = 0 then _id >= :minId " +
            "when :minId = 0 then _id <= :maxId " +
            " else _id >= :minId AND _id <= :maxId " +
            " end)AND (status not in (1,3) OR (msgId >= 10000 AND msgId <= 1000000)) and `delete` == 0 ORDER BY _id ASC")
    List<MessageSend> getAdditionalMessageImList(long chatId, long minId, long maxId);


    @Query("select * from msgImList where personId = :personId and status in(1,3) ORDER BY msgId desc limit 0,1")
    MessageSend getLastMessageSuccess(long personId);

    @Query("select * from msgImList where chatId = :chatId and personId = :personId and status in(1,3) ORDER BY msgId desc limit 0,1")
    MessageSend getLastMessageSuccess(long chatId, long personId);


    /**
     * 查询本地消息，结果按 msgId 升序
     */
    @Query("select * from msgImList where chatId = :chatId AND (case when :msgId > 0 then msgId < :msgId " +
            " else 1 = 1" +
            " end) " +
            "AND msgId >= (SELECT min(msgId) as minmsgId FROM (SELECT * FROM msgImList WHERE chatId == :chatId " +
            " AND msgId >  1000000 " +
            " AND (case when :msgId > 0 then msgId < :msgId " +
            " else 1 = 1" +
            " end) and `delete` == 0 " +
            " AND status in(1,3) AND ((type >= 0) OR " +
            " (msgType IN (10008,10009,10010,10031,10015,10018,11001,11002,10019,10020,10021,10024,10027,10028))) " +
            "ORDER BY msgId DESC LIMIT :size )) and `delete` == 0 ORDER BY msgId ASC")
    List<MessageSend> getLocalMessagesByChatId(long chatId, long msgId, int size);


    /**
     * Inner query takes the newest `size` rows below maxMsgId (DESC LIMIT), outer query re-sorts
     * them ascending; type 1 keeps only status 1 or 3, any other type keeps every status. maxMsgId
     * <= 0 means no upper bound.
     */
    @Query("select * from ( " +
            "SELECT * FROM msgImList WHERE  " +
            "(case when :type == 1 then status in (1,3) else 1=1 end )" +
            " and personId = :personId" +
            " and chatId == :chatId" +
            " and `delete` == 0" +
            " AND" +
            " ( case when :maxMsgId<= 0 then 1=1 else msgId < :maxMsgId end )" +
            " and ((type <> 5) or  (msgType IN (:types )))" +
            " ORDER BY msgId DESC LIMIT :size)" +
            " order by msgId")
    List<MessageSend> getLocalMessagesByChatId(long chatId, long personId, int[] types,int type, int size, long maxMsgId);


    /**
     * Oldest-first page of rows with status 1 or 3 after minMsgId; minMsgId <= 0 starts from the
     * beginning. Types is a boxed array here, unlike the int[] overloads.
     */
    @Query("SELECT * FROM msgImList WHERE status in (1,3) and " +
            "chatId == :chatId and " +
            "`delete` == 0 and " +
            "personId = :personId  " +
            "AND " +
            "( case when :minMsgId<= 0 then 1=1 else msgId > :minMsgId end ) " +
            "and ((type <> 5) or  (msgType IN (:types ))) ORDER BY msgId LIMIT :size")
    List<MessageSend> getLocalMessagesByChatIdASC(long chatId,  long personId,Long[] types, int size, long minMsgId);
}
