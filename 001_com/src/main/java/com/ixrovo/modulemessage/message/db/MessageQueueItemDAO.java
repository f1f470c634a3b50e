/*
 * Declares the Room queries for the messagequeueitem table. Rows are read by message type and
 * delete flag, their count is updated per type, and they are removed by type and id or as whole
 * objects.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.MessageQueueItem;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface MessageQueueItemDAO {
    @Query("SELECT * FROM messagequeueitem")
    List<MessageQueueItem> getAll();

    @Query("SELECT * FROM messagequeueitem WHERE count > 0")
    List<MessageQueueItem> getPendingItems();  // 获取 count 大于 0 的队列消息

    @Query("SELECT * FROM messagequeueitem WHERE is_delete = :is_delete")
    List<MessageQueueItem> getByDeleteState(int is_delete);  // 根据删除状态获取消息

    /**
     * Without ORDER BY, which matching row is returned is not fixed; the method returns null when
     * no row matches.
     */
    @Query("SELECT * FROM messagequeueitem where message_type=:message_type limit 1")
    MessageQueueItem getFirstByType(int message_type);

    @Query("SELECT * FROM messagequeueitem WHERE message_type=:message_type and is_delete=:is_delete limit 1")
    MessageQueueItem getFirstByTypeAndDeleteState(int message_type,int is_delete);

    /**
     * REPLACE overwrites a row with a clashing key and returns the new row id.
     */
    @Insert(onConflict = REPLACE)
    long insert(MessageQueueItem messageQueueItem);

    /**
     * Updates count on every row of that message type, not on a single row.
     */
    @Query("update messagequeueitem set count= :count where message_type = :message_type")
    void updateCount(int count,int message_type);

    @Query("update messagequeueitem set is_delete = :is_delete where message_id = :message_id")
    void updateStatus(int is_delete, long message_id);

    @Query("delete from messagequeueitem where message_type=:message_type and message_id=:message_id")
    void deleteByTypeAndId(int message_type,long message_id);

    @Delete
    void delete(MessageQueueItem messageQueueItem);
}
