/*
 * Declares Room access to MsgSwitchGroup rows: reading all rows ordered by sort, reading one by
 * group code, a bulk insert that replaces clashing rows, and clearing the table.
 */
package com.ixrovo.modulemessage.message.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.ixrovo.modulemessage.message.model.MsgSwitchGroup;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface SwitchGroupDAO {
    @Query("SELECT * FROM MsgSwitchGroup ORDER BY sort")
    List<MsgSwitchGroup> getAll();

    @Query("SELECT * FROM MsgSwitchGroup where groupCode = :groupCode")
    MsgSwitchGroup getByGroupCode(String groupCode);


    /**
     * Returns one row id per item, in list order.
     */
    @Insert(onConflict = REPLACE)
    long[] insertAll(List<MsgSwitchGroup> items);

    @Query("DELETE FROM MsgSwitchGroup")
    void deleteAll();
}
