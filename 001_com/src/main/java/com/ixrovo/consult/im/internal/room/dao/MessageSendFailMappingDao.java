/*
 * Room DAO for the msgImErrorMapping table. It inserts with REPLACE on conflict, deletes by
 * entity, and looks rows up by uuid (list or varargs), by _imid (one or many) or by a
 * previousMsgId range.
 */
package com.ixrovo.consult.im.internal.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;

import java.util.List;

@Dao
public interface MessageSendFailMappingDao {

    /**
     * A row that conflicts on a unique key is replaced, not rejected; the returned list holds the
     * row id of each inserted entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(MessageSendFailMapping... messageSendFailMappings);

    @Delete
    int delete(List<MessageSendFailMapping> messageSendFailMappings);

    @Query(" select * from msgImErrorMapping where uuid in (:uuids) ")
    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(List<String> uuids);

    @Query(" select * from msgImErrorMapping where uuid in (:uuid) ")
    List<MessageSendFailMapping> getMessageSendFailMappingByUUID(String... uuid);

    @Query("select * from msgImErrorMapping where _imid =:imid ")
    MessageSendFailMapping getMessageImFailMappingByImId(long imid);

    @Query("select * from msgImErrorMapping where _imid in(:imid) ")
    List<MessageSendFailMapping> getMessageImFailMappingByImId(long... imid);

    /**
     * BETWEEN includes both ends, so 10 and 20 match previousMsgId 10 through 20, and the highest
     * _id comes first.
     */
    @Query("select * from msgImErrorMapping where previousMsgId between :startid and :endid " +
            " order by _id desc ")
    List<MessageSendFailMapping> getMessageImFailMappingsByImIds(long startid, long endid);
}
