/*
 * Room data-access interface for the MsgLatestItem table: inserting replaces a row with the same
 * key, and rows can be deleted all at once or by box code or action.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.MsgLatestItem;

@Dao
public interface LatestItemDAO
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MsgLatestItem MsgNoticeModel);

    @Query("DELETE FROM MsgLatestItem")
    int deleteAll();

    @Query("DELETE FROM MsgLatestItem WHERE msgBoxCode = :msgBoxCode")
    int deleteByBoxCode(String msgBoxCode);

    @Query("DELETE FROM MsgLatestItem WHERE msgAction = :action")
    int deleteByAction(String action);

    /**
     * Room returns the first row of the result, or null when the table is empty.
     */
    @Query("SELECT * FROM MsgLatestItem")
    MsgLatestItem getLatest();


}
