/*
 * Declares Room data access for the MsgSwitchItem table, whose statements SwitchItemDAO_Impl runs;
 * lookups go by groupID or code, and inserts replace rows that conflict.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ixrovo.modulemessage.message.model.MsgSwitchItem;

import java.util.List;

@Dao
public interface SwitchItemDAO {

    @Query("SELECT * FROM MsgSwitchItem")
    List<MsgSwitchItem> getAll();

    @Query("SELECT * FROM MsgSwitchItem WHERE groupID=:gid ORDER BY sort")
    List<MsgSwitchItem> getByGroupId(String gid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(List<MsgSwitchItem> items);

    @Update
    void update(MsgSwitchItem item);

    @Query("DELETE FROM MsgSwitchItem")
    void deleteAll();

    /**
     * Returns null when no item has this code.
     */
    @Query("SELECT * FROM MsgSwitchItem WHERE code=:switchCode")
    MsgSwitchItem getByCode(String switchCode);

}
