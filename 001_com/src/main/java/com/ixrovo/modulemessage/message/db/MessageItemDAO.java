package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.MessageItem;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface MessageItemDAO {
    @Insert(onConflict = REPLACE)
    long[] insertAll(List<MessageItem> list);

    @Query("UPDATE MessageItem SET is_read = 1 WHERE msg_box_code = :box_code")
    int markBoxRead(String box_code);

    @Query("SELECT * FROM MessageItem WHERE msg_box_code = :box_code ORDER BY push_time DESC LIMIT :limit OFFSET :offset")
    List<MessageItem> findPageByBoxCode(String box_code, int limit, int offset);

    @Query("SELECT * FROM MessageItem WHERE msg_action = :action ORDER BY msg_id DESC LIMIT 1")
    MessageItem findLatestByAction(int action);

    @Query("SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = :box_code AND msg_channel <> 'marketing' AND is_read = 0")
    int countUnreadNormal(String box_code);

    @Query("SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = :box_code AND msg_channel = 'marketing' AND is_read = 0")
    int countUnreadMarketing(String box_code);

    @Query("SELECT * FROM MessageItem WHERE msg_id = :msg_id")
    MessageItem findById(long msg_id);

    @Query("DELETE FROM MessageItem WHERE msg_box_code = :box_code")
    int deleteByBoxCode(String box_code);

    @Query("SELECT COUNT(*) FROM MessageItem WHERE msg_box_code = :box_code")
    int countByBoxCode(String box_code);
}
