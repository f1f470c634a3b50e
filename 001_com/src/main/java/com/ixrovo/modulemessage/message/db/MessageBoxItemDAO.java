/*
 * Declares the Room queries for the MessageBoxItem table, keyed in the queries by msg_box_code.
 * Rows of msg_box_type 1 whose ext_data is nonempty and not '0' form an ext set, which getExtList
 * and getExtLive return. The visible queries and sumUnreadCount leave out every row that shares a
 * box code with that set.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.MessageBoxItem;

import java.util.List;

@Dao
public interface MessageBoxItemDAO {
    /**
     * Room returns the first row, so with the descending order this is the matching row with the
     * latest msg_time, or null when none match.
     */
    @Query(value = "SELECT * FROM MessageBoxItem WHERE msg_box_code = :msgBoxCode ORDER BY msg_time DESC")
    MessageBoxItem findByBoxCode(String msgBoxCode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(MessageBoxItem... items);

    @Query(value = "DELETE FROM MessageBoxItem WHERE msg_box_code =:msgBoxCode")
    int deleteByBoxCode(String msgBoxCode);

    //消息列表过滤掉本地不可见的消息
    @Query(value = "SELECT * FROM MessageBoxItem WHERE msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> '0' AND msg_box_type = 1) ORDER BY msg_time DESC")
    List<MessageBoxItem> getVisibleList();

    //消息列表过滤掉本地不可见的消息
    @Query(value = "SELECT * FROM MessageBoxItem WHERE msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> '0' AND msg_box_type = 1)ORDER BY msg_time DESC")
    LiveData<List<MessageBoxItem>> getVisibleLive();

    /**
     * Marks a box as read by dropping its unread count to 0 and setting notify_type to 2, then
     * returns the number of rows updated.
     */
    @Query(value = "UPDATE MessageBoxItem SET msg_count = 0, notify_type = 2 WHERE msg_box_code = :msgBoxCode")
    int clearUnreadCount(String msgBoxCode);

    @Query(value = "SELECT * FROM MessageBoxItem WHERE msg_box_type = 1 AND  length(ext_data) > 0 AND ext_data <> '0' ORDER BY msg_time DESC")
    List<MessageBoxItem> getExtList();

    @Query(value = "SELECT * FROM MessageBoxItem WHERE msg_box_type = 1 AND  length(ext_data) > 0 AND ext_data <> '0' ORDER BY msg_time DESC")
    LiveData<List<MessageBoxItem>> getExtLive();

    /**
     * Totals unread counts only over undeleted notify_type 2 rows outside the ext set; rows with
     * counts 3 and 4 give 7.
     */
    @Query(value = "SELECT sum(msg_count) FROM MessageBoxItem WHERE notify_type = 2 AND msg_count > 0 AND is_delete = 0 AND msg_box_code NOT IN (SELECT msg_box_code FROM MessageBoxItem WHERE length(ext_data) > 0 AND ext_data <> '0' AND msg_box_type = 1)")
    int sumUnreadCount();

    //统计 notify_type 为 1、未读数为 0 且未删除的消息盒数量
    @Query(value = "SELECT COUNT(*) FROM MessageBoxItem WHERE notify_type = 1 AND msg_count = 0 AND is_delete = 0")
    int countUnnotified();
}
