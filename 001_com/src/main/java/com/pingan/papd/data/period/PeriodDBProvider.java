/*
 * Reads and writes period base settings and daily period records in the local database for a user
 * and a person under that user. It is a process-wide singleton holding a Context, and every method
 * opens the database through DBManager.getOrCreateDb and builds its filter with xUtils
 * WhereBuilder and Selector. Caught failures are printed and turned into null, false or an empty
 * list instead of being thrown. The previous, next and last lookups return only rows whose
 * MEN_START column equals 1.
 */
package com.pingan.papd.data.period;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.pingan.db.DBManager;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodRecordEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PeriodDBProvider {

    private static PeriodDBProvider mInstance;
    private Context mContext;

    private PeriodDBProvider(Context context){
        mContext = context;
    }

    /**
     * Synchronized lazy creation. The Context passed on the first call is kept for the life of the
     * process, and later arguments are ignored.
     */
    public synchronized static PeriodDBProvider getInstance(Context context){
        if(null == mInstance){
            mInstance = new PeriodDBProvider(context);
        }
        return mInstance;
    }

    /**
     * Returns the first base-info row matching both the user id and the person id, or null when
     * none matches or the query throws.
     */
    public PeriodBaseInfo getPeriodBaseInfo(long userId, long girlId){
        PeriodBaseInfo periodBaseInfo = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodBaseInfo.ColumnField.USER_ID, "=", userId)
                    .and(PeriodBaseInfo.ColumnField.PERSON_ID, "=", girlId);
            periodBaseInfo = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodBaseInfo.class).where(whereBuilder));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return periodBaseInfo;
    }

    /**
     * True when any base-info row exists for the user, whatever its person id; a query error also
     * reads as false.
     */
    public boolean hasPeriodBaseInfo(long userId){
        PeriodBaseInfo periodBaseInfo = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodBaseInfo.ColumnField.USER_ID, "=", userId);
            periodBaseInfo = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodBaseInfo.class).where(whereBuilder));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null != periodBaseInfo);
    }

    /**
     * Null only if the query throws; otherwise whatever findAll returns for the user's rows.
     */
    public List<PeriodBaseInfo> getAllPeriodBaseInfo(long userId){
        List<PeriodBaseInfo> periodBaseInfoList = null;
        try{
            periodBaseInfoList = DBManager.getOrCreateDb(mContext).findAll(Selector.from(PeriodBaseInfo.class)
                    .where(PeriodBaseInfo.ColumnField.USER_ID, "=", userId));
        } catch (Exception e){
            e.printStackTrace();
        }
        return periodBaseInfoList;
    }

    /**
     * A userId of 0 is treated as unset and replaced with the id from ConfigReader before saving.
     * Only DbException is caught and turned into false; other exceptions propagate.
     */
    public boolean savePeriodBaseInfo(PeriodBaseInfo periodBaseInfo){
        try{
            if(null != periodBaseInfo && periodBaseInfo.userId == 0L){
                periodBaseInfo.userId = ConfigReader.getUid();
            }
            DBManager.getOrCreateDb(mContext).saveOrUpdate(periodBaseInfo);
            return true;
        } catch (DbException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps a single row per user, person and record date. If rows already exist for that key, all
     * of them are deleted and the new entity is inserted with save; otherwise it goes through
     * saveOrUpdate.
     */
    public boolean savePeriodRecordEntity(PeriodRecordEntity periodRecordEntity){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.USER_ID, "=", periodRecordEntity.getUserId())
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", periodRecordEntity.getPersonId())
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "=", periodRecordEntity.getRecordDate());
            List<PeriodRecordEntity> records = DBManager.getOrCreateDb(mContext)
                    .findAll(Selector.from(PeriodRecordEntity.class).where(whereBuilder));
            if(records ==null || records.isEmpty()) {
                DBManager.getOrCreateDb(mContext).saveOrUpdate(periodRecordEntity);
            } else {
                for (PeriodRecordEntity record : records) {
                    DBManager.getOrCreateDb(mContext).delete(record);
                }
                DBManager.getOrCreateDb(mContext).save(periodRecordEntity);
            }
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the whole list with saveOrUpdateAll, without the per-date duplicate removal that
     * savePeriodRecordEntity performs.
     */
    public boolean savePeriodRecordEntitys(List<PeriodRecordEntity> periodRecordEntities){
        try {
            DBManager.getOrCreateDb(mContext).saveOrUpdateAll(periodRecordEntities);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches the record date as an exact millisecond string, so the calendar must carry the same
     * time of day the record was stored with; a different hour gives null.
     */
    public PeriodRecordEntity getPeriodRecordEntity(GregorianCalendar recordData, long userId, long girlId){
        GregorianCalendar day = (GregorianCalendar) recordData.clone();
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.USER_ID, "=", userId)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "=", String.valueOf(day.getTimeInMillis()))
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId);
            return DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same exact-match lookup as getPeriodRecordEntity, but taking a raw millisecond value.
     */
    public PeriodRecordEntity getPeriodRecordEntityByTime(long recordTime, long userId, long girlId){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.USER_ID, "=", userId)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "=", String.valueOf(recordTime))
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId);
            return DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The range runs from the 1st to the last day of the month at the calendar's time of day. Only
     * rows with non-empty JSON content are included.
     */
    public List<PeriodRecordEntity> getMonthPeriodRecordEntity(GregorianCalendar recordData, long userId, long girlId){
        // The copy leaves recordData unchanged while the day of month is moved to the 1st and then
        // to the month's actual last day.
        GregorianCalendar day = (GregorianCalendar) recordData.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        long beginTime = day.getTimeInMillis();
        day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        long endTime = day.getTimeInMillis();
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.USER_ID, "=", userId)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, ">=", String.valueOf(beginTime))
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "<=", String.valueOf(endTime))
                    .and(PeriodRecordEntity.ColumnField.JSON_CONTENT, "!=", "")
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId);
            // Rows come back in ascending record-date order; null is returned on a DbException.
            return DBManager.getOrCreateDb(mContext)
                    .findAll(Selector.from(PeriodRecordEntity.class)
                    .where(whereBuilder)
                    .orderBy(PeriodRecordEntity.ColumnField.RECORD_DATE));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects period-start rows (MEN_START = 1) in a window padded the same way as
     * findFuturePeriodCycle: MAX_PERIOD_LEN (14) days before beginDay and MIN_NEXT_PERIOD_DAY_LEN
     * (19) days after endDay. Results are ordered by record date descending. The list is empty
     * rather than null when nothing matches or the query fails.
     */
    public List<PeriodRecordEntity> getReferencePeriodRecordEntityBy(GregorianCalendar beginDay, GregorianCalendar endDay, long userId, long girlId){
        List<PeriodRecordEntity> recordEntities = new ArrayList<>();
        GregorianCalendar day = (GregorianCalendar) beginDay.clone();
        day.add(Calendar.DAY_OF_MONTH, -PeriodConst.MAX_PERIOD_LEN);
        long minTime = day.getTimeInMillis();
        day = (GregorianCalendar) endDay.clone();
        day.add(Calendar.DAY_OF_MONTH, PeriodConst.MIN_NEXT_PERIOD_DAY_LEN);
        long maxTime = day.getTimeInMillis();
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.USER_ID, "=", userId)
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, ">=", String.valueOf(minTime))
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "<=", String.valueOf(maxTime))
                    .and(PeriodRecordEntity.ColumnField.MEN_START, "=", 1);
            List<PeriodRecordEntity> recordEntityList = DBManager.getOrCreateDb(mContext)
                    .findAll(Selector.from(PeriodRecordEntity.class).where(whereBuilder)
                            .orderBy(PeriodRecordEntity.ColumnField.RECORD_DATE, true));
            if(null != recordEntityList){
                recordEntities.addAll(recordEntityList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return recordEntities;
    }

    /**
     * Rows whose sync column is 0 for this user and person; null is returned if the query throws.
     */
    public List<PeriodRecordEntity> getAllUnSyncData(long loginUid, long girlId){
        List<PeriodRecordEntity> records = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("sync", "=", 0)
                    .and(PeriodRecordEntity.ColumnField.USER_ID, "=", loginUid)
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId);
            records = DBManager.getOrCreateDb(mContext)
                    .findAll(Selector.from(PeriodRecordEntity.class).where(whereBuilder));
            return records;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    /**
     * Looks for unsynced rows across every person of the user, unlike getAllUnSyncData, which also
     * filters by person.
     */
    public boolean hasUnSyncRecordData(long loginUid) {
        PeriodRecordEntity record = null;
        try {
            WhereBuilder whereBuilder = WhereBuilder.b("sync", "=", 0)

                    .and(PeriodRecordEntity.ColumnField.USER_ID, "=", loginUid);
            record = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null != record;
    }

    /**
     * date 当天或之前最近一次经期开始的记录
     * @return
     */
    public PeriodRecordEntity getPreviousPeriodDay(long date, long userId, long girlId){
        // Descending order by record date combined with <= makes findFirst return the latest start
        // row on or before date; the result is null when none exists.
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.MEN_START, "=", 1)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, "<=", date)
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId)
                    .and(PeriodRecordEntity.ColumnField.USER_ID, "=", userId);
            PeriodRecordEntity periodRecord = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder).orderBy(PeriodRecordEntity.ColumnField.RECORD_DATE, true));
            return periodRecord;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of getPreviousPeriodDay: ascending order with a strict > gives the earliest start row
     * after date, so a start exactly on date is not returned.
     */
    public PeriodRecordEntity getNextPeriodDay(long date, long userId, long girlId){
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.MEN_START, "=", 1)
                    .and(PeriodRecordEntity.ColumnField.RECORD_DATE, ">", date)
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId)
                    .and(PeriodRecordEntity.ColumnField.USER_ID, "=", userId);
            PeriodRecordEntity periodRecord = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder).orderBy(PeriodRecordEntity.ColumnField.RECORD_DATE));
            return periodRecord;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no date bound this returns the newest start row for the person, or null.
     */
    public PeriodRecordEntity getLastPeriodDay(long userId, long girlId) {
        try {
            WhereBuilder whereBuilder = WhereBuilder.b(PeriodRecordEntity.ColumnField.MEN_START, "=", 1)
                    .and(PeriodRecordEntity.ColumnField.PERSON_ID, "=", girlId)
                    .and(PeriodRecordEntity.ColumnField.USER_ID, "=", userId);
            PeriodRecordEntity periodRecord = DBManager.getOrCreateDb(mContext)
                    .findFirst(Selector.from(PeriodRecordEntity.class).where(whereBuilder).orderBy(PeriodRecordEntity.ColumnField.RECORD_DATE, true));
            return periodRecord;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
