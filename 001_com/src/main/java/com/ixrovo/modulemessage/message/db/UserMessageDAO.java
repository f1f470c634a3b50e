/*
 * Declares Room queries on the user_message table, ordered newest first by push_time and counted
 * or updated through the is_read flag.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.UserMessage;

import java.util.List;

@Dao
public interface UserMessageDAO {

    @Query("SELECT * FROM user_message ORDER BY push_time DESC limit 1")
    UserMessage getLatest();

    /**
     * index is zero-based: count 20 with index 2 skips 40 rows and returns rows 41 to 60.
     */
    @Query("SELECT * FROM user_message  ORDER BY push_time DESC LIMIT :count OFFSET (:count * :index)")
    List<UserMessage> getPage(int count, int index);

    @Query("SELECT count(*) FROM user_message WHERE is_read = 0")
    int countUnread();

    @Query("UPDATE user_message set is_read=:isRead")
    void markAllRead(int isRead);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<UserMessage> messages);

}
