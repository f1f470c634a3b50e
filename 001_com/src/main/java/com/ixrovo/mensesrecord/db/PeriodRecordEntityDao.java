/*
 * Room data-access methods for the t_period_record table. The queries filter by user id and,
 * except getFirstUnsyncedRecord, also by person id. The read methods fetch one day, an inclusive
 * date range, or the nearest row with menStart = 1 on either side of a day. Inserts replace on
 * conflict, and rows are deleted by id or all at once.
 */
package com.ixrovo.mensesrecord.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixrovo.mensesrecord.model.PeriodRecordEntity;

import java.util.List;

@Dao
public interface PeriodRecordEntityDao {

    /**
     * There is no ORDER BY, so when several unsynced rows match, SQLite decides which one is
     * returned; the result is null when none match.
     */
    @Query("SELECT * FROM t_period_record WHERE userId = :userId AND sync = 0 LIMIT 1")
    public PeriodRecordEntity getFirstUnsyncedRecord(long userId);

    @Query("SELECT * FROM t_period_record WHERE userId = :userId AND personId = :personId AND sync = 0")
    public List<PeriodRecordEntity> getUnsyncedRecords(long userId, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :uid AND personId = :personId AND recordDate = :dayTime")
    public List<PeriodRecordEntity> getRecordsByDate(long dayTime, long uid, long personId);

    /**
     * Both ends of the range are inclusive and rows come back oldest first. A NULL jsonContent
     * also fails the != test in SQL, so such rows are skipped as well.
     */
    @Query( "SELECT * FROM t_period_record WHERE userId = :uid AND personId = :personId AND jsonContent != '' AND recordDate >= :startTime AND recordDate <= :endTime ORDER BY recordDate")
    public List<PeriodRecordEntity> getJsonRecordsInRange(long startTime, long endTime, long uid, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :uid AND personId = :personId AND recordDate = :dayTime LIMIT 1")
    public PeriodRecordEntity findRecordByDate(long dayTime, long uid, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :uid AND personId = :personId AND menStart = 1 AND recordDate >= :startTime AND recordDate <= :endTime ORDER BY recordDate DESC")
    public List<PeriodRecordEntity> getMenStartRecordsInRange(long startTime, long endTime, long uid, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :uid AND personId = :personId AND recordDate = :dayTime LIMIT 1")
    public PeriodRecordEntity getRecordByDate(long dayTime, long uid, long personId);

    /**
     * The bound is inclusive, so a menStart row dated exactly dayTime is returned.
     * getNextMenStartAfter uses a strict >, so for the same dayTime the two methods never return
     * the same row.
     */
    @Query("SELECT * FROM t_period_record WHERE userId = :userId AND personId = :personId AND recordDate <= :dayTime AND menStart = 1 ORDER BY recordDate DESC LIMIT 1")
    public PeriodRecordEntity getLatestMenStartBefore(long dayTime, long userId, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :userId AND personId = :personId AND recordDate > :dayTime AND menStart = 1 ORDER BY recordDate LIMIT 1")
    public PeriodRecordEntity getNextMenStartAfter(long dayTime, long userId, long personId);

    @Query("SELECT * FROM t_period_record WHERE userId = :userId AND personId = :personId AND menStart = 1 ORDER BY recordDate DESC LIMIT 1")
    public PeriodRecordEntity getLatestMenStart(long userId, long personId);

    /**
     * REPLACE deletes any row that clashes on a unique key and inserts the new one; the returned
     * long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long insertAndReturnId(PeriodRecordEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public List<Long> insertAndReturnIdList(List<PeriodRecordEntity> entityList);

    /**
     * Returns the number of rows removed, which is 0 when no row has that id.
     */
    @Query("DELETE FROM t_period_record WHERE id = :id")
    public int deleteById(long id);

    /**
     * Removes the rows of every user and person, not only the current ones.
     */
    @Query("DELETE FROM t_period_record")
    public int deleteAll();
}
