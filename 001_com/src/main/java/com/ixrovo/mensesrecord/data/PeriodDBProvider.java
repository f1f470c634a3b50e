/*
 * Gives the period module one shared access point to the PeriodDatabase DAOs for base info and day
 * records. Each method except clearCaches fetches the DAO from PeriodDatabase.getInstance() on
 * every call and catches any exception. It prints the exception and answers null, false or an
 * empty list, so callers must read those values as either "not found" or "failed". Records are
 * keyed by user id, person id and a date in milliseconds.
 */
package com.ixrovo.mensesrecord.data;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.db.PeriodDatabase;
import com.ixrovo.mensesrecord.model.PeriodBaseInfo;
import com.ixrovo.mensesrecord.model.PeriodRecordEntity;
import com.ixrovo.support.util.JKThreadPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PeriodDBProvider {

    /**
     * Set from the first getInstance call only.
     */
    private Context context;

    private static PeriodDBProvider instance;

    private PeriodDBProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; a context passed on any
     * later call is ignored.
     */
    public static synchronized PeriodDBProvider getInstance(Context context) {
        if (instance == null) {
            instance = new PeriodDBProvider(context);
        }
        return instance;
    }

    public PeriodBaseInfo queryBaseInfo(long uid, long targetId) {
        try {
            return PeriodDatabase.getInstance().getPeriodBaseInfoDao().getByUserIdAndPersonId(uid, targetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Checks existence through getByUserId with the given id; an exception also gives false.
     */
    public boolean hasBaseInfo(long personId) {
        PeriodBaseInfo info = null;
        try {
            info = PeriodDatabase.getInstance().getPeriodBaseInfoDao().getByUserId(personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public List<PeriodBaseInfo> getBaseInfoList(long uid) {
        try {
            return PeriodDatabase.getInstance().getPeriodBaseInfoDao().listByUserId(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean saveBaseInfo(PeriodBaseInfo info) {
        try {
            if (info != null) {
                // A zero userId is replaced with ConfigReader.getUid() before the insert, which
                // changes the caller's object. The method returns true whenever insert does not
                // throw.
                if (info.userId == 0) {
                    info.userId = ConfigReader.getUid();
                }
            }
            PeriodDatabase.getInstance().getPeriodBaseInfoDao().insert(info);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean savePeriodRecord(PeriodRecordEntity entity) {
        try {

            // Works as replace-by-date: any records with the same date, user and person are
            // deleted one by one, then the new one is inserted. The deletes and the insert are
            // separate calls, so an exception during the insert returns false after the old rows
            // are already gone. A null entity throws here and gives false.
            List<PeriodRecordEntity> list = PeriodDatabase.getInstance().getPeriodRecordEntityDao().getRecordsByDate(entity.getRecordDate(), entity.getUserId(), entity.getPersonId());
            if (list != null && !list.isEmpty()) {
                for (PeriodRecordEntity et : list) {
                    PeriodDatabase.getInstance().getPeriodRecordEntityDao().deleteById(et.getId());
                }
                PeriodDatabase.getInstance().getPeriodRecordEntityDao().insertAndReturnId(entity);

                return true;
            }

            PeriodDatabase.getInstance().getPeriodRecordEntityDao().insertAndReturnId(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveRecords(List<PeriodRecordEntity> entities) {
        try {
            // One batch insert; true means only that it did not throw.
            PeriodDatabase.getInstance().getPeriodRecordEntityDao().insertAndReturnIdList(entities);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public PeriodRecordEntity getRecordOnDate(GregorianCalendar calendar, long uid, long personId) {
        GregorianCalendar tempCalendar = (GregorianCalendar) calendar.clone();
        try {
            // The query uses the calendar's exact millisecond value, time of day included.
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getRecordByDate(tempCalendar.getTimeInMillis(), uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PeriodRecordEntity getRecordByKey(long uid, long personId, long date) {
        try {
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().findRecordByDate(date, uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PeriodRecordEntity> getMonthRecords(GregorianCalendar calendar, long uid, long personId) {
        GregorianCalendar temp = (GregorianCalendar) calendar.clone();
        // Both bounds keep the calendar's time of day. A calendar on the 15th at 10:00 in a 31-day
        // month gives a range from the 1st at 10:00 to the 31st at 10:00.
        temp.set(Calendar.DAY_OF_MONTH, 1);
        long begin = temp.getTimeInMillis();
        temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));
        long end = temp.getTimeInMillis();
        try {
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getJsonRecordsInRange(begin, end, uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<PeriodRecordEntity> getRecordsAroundCycle(GregorianCalendar start,
                                                          GregorianCalendar end,
                                                          long uid,
                                                          long personId) {
        List<PeriodRecordEntity> result = new ArrayList<>();
        GregorianCalendar tempCalendar = (GregorianCalendar) start.clone();
        // Uses the same 14-day back and 19-day forward margins as
        // PeriodCalendarUtil.getPeriodCycles.
        tempCalendar.add(Calendar.DAY_OF_MONTH, -14);
        long begin = tempCalendar.getTimeInMillis();

        tempCalendar = (GregorianCalendar) end.clone();
        tempCalendar.add(Calendar.DAY_OF_MONTH, 19);
        long over = tempCalendar.getTimeInMillis();
        try {
            List<PeriodRecordEntity> recordEntities = PeriodDatabase.getInstance().getPeriodRecordEntityDao().getMenStartRecordsInRange(begin, over, uid, personId);
            if (recordEntities != null) {
                result.addAll(recordEntities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null: a failed query or a null result leaves the list empty.
        return result;
    }

    public List<PeriodRecordEntity> getRecordsInRange(long uid, long personId) {
        try {
            // Applies no range and returns whatever getUnsyncedRecords gives for the user and
            // person.
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getUnsyncedRecords(uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasRecord(long periodServerId) {
        PeriodRecordEntity record = null;
        try {
            // True when getFirstUnsyncedRecord finds a row for the server id; false both when none
            // exists and on error.
            record = PeriodDatabase.getInstance().getPeriodRecordEntityDao().getFirstUnsyncedRecord(periodServerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record != null;
    }

    public PeriodRecordEntity getRecordByDate(long uid, long personId, long recordDate) {
        try {
            // Delegates to getLatestMenStartBefore with recordDate as the bound.
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getLatestMenStartBefore(recordDate, uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PeriodRecordEntity getRecordByDateAndType(long uid, long personId, long type) {
        try {
            // The type argument is passed as the first parameter of getNextMenStartAfter.
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getNextMenStartAfter(type, uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PeriodRecordEntity getLatestRecord(long uid, long personId) {
        try {
            return PeriodDatabase.getInstance().getPeriodRecordEntityDao().getLatestMenStart(uid, personId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void clearCaches(final Context context) {
        // Runs on the JKThreadPool and returns at once, so reads made right after may still see
        // the old rows. It empties both tables for every user, and this class does not catch any
        // exception raised there.
        JKThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PeriodDatabase.getInstance().getPeriodBaseInfoDao().deleteAll();
                PeriodDatabase.getInstance().getPeriodRecordEntityDao().deleteAll();
            }
        });
    }
}
