/*
 * Declares the Room queries over t_period_basic_v2: a replacing insert, a delete of every row, and
 * lookups by user, optionally narrowed to one person.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.mensesrecord.model.PeriodBaseInfo;

import java.util.List;

@Dao
public interface PeriodBaseInfoDao {

    /**
     * A row whose id already exists is replaced, and the returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(PeriodBaseInfo info);

    @Query("DELETE FROM t_period_basic_v2")
    int deleteAll();

    /**
     * Returns null when no row matches; if several rows match, which one comes back is not
     * ordered.
     */
    @Query("SELECT * FROM t_period_basic_v2 WHERE user_id = :userId LIMIT 1")
    PeriodBaseInfo getByUserId(long userId);

    @Query("SELECT * FROM t_period_basic_v2 WHERE user_id = :userId")
    List<PeriodBaseInfo> listByUserId(long userId);

    @Query("SELECT * FROM t_period_basic_v2 WHERE user_id = :userId AND personId = :personId LIMIT 1")
    PeriodBaseInfo getByUserIdAndPersonId(long userId, long personId);
}
