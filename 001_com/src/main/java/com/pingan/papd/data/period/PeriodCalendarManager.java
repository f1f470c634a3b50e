/*
 * Acts as a process-wide front over PeriodDBProvider for one signed-in user and a switchable
 * person, holding each person's base cycle settings and month day lists in memory. Reads and
 * writes go to the database with userId and the current personId. Saves drop the affected cached
 * month and all cached base info, so the next read reloads. Day lists built by callers are marked
 * in place with recorded and predicted periods and then cached. getTodayPeriodInfo rolls the last
 * recorded period forward to today and places today in a period, luteal, ovulation or follicle
 * window.
 */
package com.pingan.papd.data.period;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.mensesrecord.entity.MensesRecordEntity;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodBaseInfo;
import com.pingan.papd.entity.PeriodCycleEntity;
import com.pingan.papd.entity.PeriodInfoRecords;
import com.pingan.papd.entity.PeriodRecordEntity;
import com.pingan.papd.entity.PeriodTodayInfo;
import com.pingan.papd.utils.SchemeUtil;
import com.ixrovo.mensesrecord.utils.ShortCutTools;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeriodCalendarManager {

    /**
     * Application context, so the singleton never holds on to an Activity.
     */
    private Context mAppContext;
    private static PeriodCalendarManager mInstance;
    /**
     * Per-person month caches keyed by personId; not guarded by mLock.
     */
    private HashMap<Long, PeriodDataCache> mPeriodDataCacheList;
    /**
     * Per-person base info keyed by personId; read and written only while holding mLock.
     */
    private HashMap<Long, PeriodBaseInfo> mPeriodBaseInfoList;
    /**
     * Read once, when the instance is built, so a different uid is only seen after clearInstance
     * and a new getInstance.
     */
    private long userId = ConfigReader.getUid();
    /**
     * Person used by every call that does not take a person argument; 0 until updatePersonId is
     * called.
     */
    private long personId = 0;
    private Object mLock = new Object();

    /**
     * Lazily builds the one instance; the shortcut removal runs only when an instance is created,
     * so again after each clearInstance.
     */
    public static synchronized PeriodCalendarManager getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new PeriodCalendarManager(context);
            ShortCutTools.removeShortcutAsync(context);
        }
        return mInstance;
    }

    public static synchronized void clearInstance() {
        mInstance = null;
    }

    private PeriodCalendarManager(Context context) {
        mAppContext = context.getApplicationContext();
        mPeriodDataCacheList = new HashMap<Long, PeriodDataCache>();
        mPeriodBaseInfoList = new HashMap<Long, PeriodBaseInfo>();
    }

    /**
     * Not synchronized; later calls without a person argument read and write this person's data
     * and caches.
     */
    public void updatePersonId(long _personId) {
        personId = _personId;
    }

    /**
     * Reads the last period day on every call, so lastStartDay follows the database even when the
     * settings come from the cache.
     */
    public PeriodBaseInfo getPeriodBaseInfo() {
        synchronized (mLock) {
            PeriodRecordEntity lastPeriodDay = PeriodDBProvider.getInstance(mAppContext).getLastPeriodDay(userId,personId);
            PeriodBaseInfo periodBaseInfo = mPeriodBaseInfoList.get(personId);
            // A cached entry is returned only while a last period day exists; with no record the
            // settings are reloaded each time.
            if (periodBaseInfo != null && lastPeriodDay != null) {
                periodBaseInfo.lastStartDay = lastPeriodDay.getRecordDate();
                return periodBaseInfo;
            }

            periodBaseInfo = PeriodDBProvider.getInstance(mAppContext).getPeriodBaseInfo(userId,personId);
            if (periodBaseInfo != null) {
                // Reset to 0 so a reloaded object never keeps a stale start when the person has no
                // period record.
                periodBaseInfo.lastStartDay = 0L;
                if (lastPeriodDay != null) {
                    periodBaseInfo.lastStartDay = lastPeriodDay.getRecordDate();
                }
                // Only a non-null result is cached.
                mPeriodBaseInfoList.put(personId, periodBaseInfo);
            }
            return periodBaseInfo;
        }
    }

    /**
     * Same lookup for an explicit person, leaving the current personId unchanged.
     */
    public PeriodBaseInfo getPeriodBaseInfo(long _personId) {
        synchronized (mLock) {
            PeriodRecordEntity lastPeriodDay = PeriodDBProvider.getInstance(mAppContext).getLastPeriodDay(userId,_personId);
            PeriodBaseInfo periodBaseInfo = mPeriodBaseInfoList.get(_personId);
            if (periodBaseInfo != null && lastPeriodDay != null) {
                periodBaseInfo.lastStartDay = lastPeriodDay.getRecordDate();
                return periodBaseInfo;
            }

            periodBaseInfo = PeriodDBProvider.getInstance(mAppContext).getPeriodBaseInfo(userId,_personId);
            if (periodBaseInfo != null) {
                periodBaseInfo.lastStartDay = 0L;
                if (lastPeriodDay != null) {
                    periodBaseInfo.lastStartDay = lastPeriodDay.getRecordDate();
                }
            }
            // Stores null too when the database has no settings; a later get finds null and
            // reloads, so nothing is lost.
            mPeriodBaseInfoList.put(_personId, periodBaseInfo);
            return periodBaseInfo;
        }
    }

    public boolean hasPeriodBaseInfo() {
        return PeriodDBProvider.getInstance(mAppContext).hasPeriodBaseInfo(userId);
    }

    public boolean hasUnSyncRecordData() {
        return PeriodDBProvider.getInstance(mAppContext).hasUnSyncRecordData(userId);
    }

    public List<PeriodBaseInfo> getAllPeriodBaseInfo() {
        return PeriodDBProvider.getInstance(mAppContext).getAllPeriodBaseInfo(userId);
    }

    public List<PeriodRecordEntity> getAllUnSyncData(long personId) {
        return PeriodDBProvider.getInstance(mAppContext).getAllUnSyncData(userId,personId);
    }

    /**
     * Drops the cached month that holds the old last start day, then saves; the whole base-info
     * cache is cleared afterwards so every person reloads.
     */
    public boolean savePeriodBaseInfo(PeriodBaseInfo info) {
        removeCache(PeriodCalendarUtil.convertLong2Calendar(info.lastStartDay));
        boolean saved = PeriodDBProvider.getInstance(mAppContext).savePeriodBaseInfo(info);
        synchronized (mLock) {
            mPeriodBaseInfoList.clear();
        }
        return saved;
    }

    /**
     * Drops the cached month of the record's date before saving so that month is rebuilt with the
     * new record.
     */
    public boolean savePeriodRecordEntity(PeriodRecordEntity entity) {
        removeCache(PeriodCalendarUtil.convertLong2Calendar(entity.getRecordDate()));
        return PeriodDBProvider.getInstance(mAppContext).savePeriodRecordEntity(entity);
    }

    public PeriodRecordEntity getPeriodRecordEntity(GregorianCalendar day) {
        return PeriodDBProvider.getInstance(mAppContext).getPeriodRecordEntity(day,userId,personId);
    }

    public PeriodRecordEntity getPeriodRecordEntityByTime(long timeStamp) {
        return PeriodDBProvider.getInstance(mAppContext).getPeriodRecordEntityByTime(timeStamp,userId,personId);
    }

    public PeriodRecordEntity getPreviousPeriodDay(long timeStamp) {
        return PeriodDBProvider.getInstance(mAppContext).getPreviousPeriodDay(timeStamp,userId,personId);
    }

    public PeriodRecordEntity getNextPeriodDay(long timeStamp) {
        return PeriodDBProvider.getInstance(mAppContext).getNextPeriodDay(timeStamp,userId,personId);
    }

    public List<PeriodRecordEntity> getReferencePeriodRecordEntityBy(GregorianCalendar startCal, GregorianCalendar endCal) {
        return PeriodDBProvider.getInstance(mAppContext).getReferencePeriodRecordEntityBy(startCal, endCal,userId,personId);
    }

    public PeriodRecordEntity getLastPeriodDay() {
        return PeriodDBProvider.getInstance(mAppContext).getLastPeriodDay(userId,personId);
    }

    /**
     * A cached list is used only when non-empty; otherwise a fresh, unmarked list is built and not
     * cached here.
     */
    public List<CalendarDayEntity> getMonthDaysBy(Calendar day) {
        List<CalendarDayEntity> items = getFromCache(day);
        if (items != null && !items.isEmpty()) {
            return items;
        }

        return PeriodCalendarUtil.getMonthDaysBy(day);
    }

    public List<PeriodRecordEntity> getMonthPeriodRecordEntity(Calendar day) {
        return PeriodDBProvider.getInstance(mAppContext).getMonthPeriodRecordEntity(
                PeriodCalculateUtil.convertCalendar(day),userId,personId);
    }

    /**
     * Does nothing when no PeriodDataCache exists for the current person.
     */
    public void add2Cache(Calendar day, List<CalendarDayEntity> item) {
        if (mPeriodDataCacheList.get(personId) != null) {
            mPeriodDataCacheList.get(personId).put(day, item);
        }
    }

    /**
     * Returns null both when the person has no cache and when the month is not cached.
     */
    public List<CalendarDayEntity> getFromCache(Calendar day) {
        return mPeriodDataCacheList.get(personId) == null ? null : mPeriodDataCacheList.get(personId).get(day);
    }

    public boolean hasCacheData(Calendar day) {
        return getFromCache(day) != null;
    }

    /**
     * Clears only the current person's months.
     */
    public void clearCache() {
        if (mPeriodDataCacheList.get(personId) != null) {
            mPeriodDataCacheList.get(personId).clearAll();
        }
    }

    public void removeCache(Calendar day) {
        if (mPeriodDataCacheList.get(personId) != null) {
            mPeriodDataCacheList.get(personId).removeCache(day);
        }
    }

    /**
     * Synchronized on this rather than mLock; getPeriodBaseInfo takes mLock inside, so the lock
     * order is always this then mLock.
     */
    public synchronized List<PeriodCycleEntity> predictFuturePeriod(Calendar startCalendar, Calendar endCalendar,
            List<CalendarDayEntity> items) {
        List<PeriodCycleEntity> list = PeriodCalendarUtil.findFuturePeriodCycle(startCalendar, endCalendar,
                getPeriodBaseInfo());
        // Cycles are applied through a map keyed by date string, so only days present in items are
        // marked; predicted cycles pass true.
        Map<String,CalendarDayEntity> map = CalendarDayEntity.convertToMap(items);
        for (int i = 0; i < list.size(); i++) {
            PeriodCalendarUtil.updatePeriodInfo(map, list.get(i),true);
        }

        return list;
    }

    /**
     * Future predictions are applied first, then recorded periods and day data, so recorded
     * periods are applied last.
     */
    public synchronized void predictCurrentMonthPeriod(Calendar startCalendar, Calendar endCalendar,
            List<CalendarDayEntity> items) {
        predictFuturePeriod(startCalendar,endCalendar,items);
        predictPastMonthPeriodAndPeriodKVData(startCalendar,endCalendar,items);
    }

    /**
     * Marks the days of each recorded period in the range, passing false to set them apart from
     * predicted cycles; may return null.
     */
    public synchronized List<PeriodRecordEntity> predictPastPeriod(Calendar startCalendar, Calendar endCalendar,
            List<CalendarDayEntity> items) {
        List<PeriodRecordEntity> list = getReferencePeriodRecordEntityBy(PeriodCalculateUtil.convertCalendar(startCalendar),
                PeriodCalendarUtil.convertCalendar(endCalendar));
        Map<String,CalendarDayEntity> map = CalendarDayEntity.convertToMap(items);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PeriodRecordEntity entity = list.get(i);
                if (entity != null) {
                    // Each record becomes a cycle starting on its record date and lasting its own
                    // period length, with 0L as the third value.
                    PeriodCalendarUtil.updatePeriodInfo(map,
                            PeriodCycleEntity.newInstance(entity.getRecordDate(),entity.getPeriodLen(),0L),false);
                }
            }
        }

        return list;
    }

    /**
     * After marking recorded periods, attaches each day's saved record data and caches the marked
     * month only when at least one period record was found.
     */
    public synchronized void predictPastMonthPeriodAndPeriodKVData(Calendar startCalendar, Calendar endCalendar,
            List<CalendarDayEntity> items) {
        List<PeriodRecordEntity> futureList = predictPastPeriod(startCalendar,endCalendar,items);
        Map<String,CalendarDayEntity> futureMap = CalendarDayEntity.convertToMap(items);
        // Looks up records by the month of startCalendar, not by the whole start to end range.
        List<PeriodRecordEntity> list = getMonthPeriodRecordEntity(startCalendar);
        if (list != null) {
            CalendarDayEntity calendarDayEntity = null;
            for (PeriodRecordEntity entity : list) {
                calendarDayEntity =
                        futureMap.get(CalendarDayEntity.getDateString(PeriodCalculateUtil.convertLong2Calendar(entity.getRecordDate())));
                if (calendarDayEntity != null) {
                    try {
                        // A record whose content fails to deserialize is skipped; the day keeps
                        // whatever data it had.
                        calendarDayEntity.setPeriodKVData(MensesRecordEntity.deserialize(entity.getJsonContent()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (futureList != null && !futureList.isEmpty()) {
            add2Cache(startCalendar, items);
        }
    }

    /**
     * Returns null unless both times are positive and the range starts today or later.
     */
    public PeriodInfoRecords getPeriodRecords(long startTime, long endTime) {
        if (startTime > 0 && endTime > 0) {
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startTime);
            endCalendar.setTimeInMillis(endTime);
            if (PeriodCalendarUtil.compareDay(startCalendar, Calendar.getInstance(), "<")) {
                return null;//如果查询起始日期小于今天，就不返回
            }

            // With no valid base settings the days are returned unmarked.
            List<CalendarDayEntity> items = PeriodCalendarUtil.getCalendarDays(startCalendar, endCalendar);
            PeriodBaseInfo periodBaseInfo = getPeriodBaseInfo();
            if (periodBaseInfo != null && periodBaseInfo.isValidLastDay()) {
                List<PeriodCycleEntity> list = predictFuturePeriod(startCalendar, endCalendar, items);
                predictPastPeriod(startCalendar, endCalendar, items);
                // 经期中未来的日子标记为预测
                for (CalendarDayEntity itemEntity : items) {
                    // Cycle key 3 marks period days; those after today are flagged as predictions,
                    // past ones keep their flag.
                    if (itemEntity.getDayType().getCycleKey() == 3) {
                        itemEntity.isPrediction = itemEntity.isFutureDay() ? true : itemEntity.isPrediction;
                    }
                }

                PeriodInfoRecords records = PeriodInfoRecords.covertToPeriodInfoRecords(items);
                // nextPeriodStart is set only when some predicted cycle starts strictly after the
                // query start.
                if (records != null && records.records != null && records.records.size() > 0) {
                    // The predicted cycles come newest first (sortDesc), so walking them from
                    // last to first keeps the earliest predicted start after the query start.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Calendar cal = Calendar.getInstance();
                        PeriodCycleEntity entity = list.get(i);
                        cal.setTimeInMillis(entity.periodStartDate);
                        if (PeriodCalendarUtil.compareDay(cal, startCalendar, ">")) {//找到第一个cal>startCalendar时退出
                            records.nextPeriodStart = entity.periodStartDate;
                            break;
                        }
                    }

                }
                return records;
            } else {
                return PeriodInfoRecords.covertToPeriodInfoRecords(items);
            }
        }

        return null;
    }

    public PeriodTodayInfo getDefaultTodayPeriodInfo() {
        return getTodayPeriodInfo(Calendar.getInstance());
    }

    /**
     * Returns null when there are no valid settings or period records, when today is before the
     * last recorded start, or when today fits none of the windows below.
     */
    public PeriodTodayInfo getTodayPeriodInfo(Calendar today) {
        PeriodTodayInfo info = new PeriodTodayInfo();
        PeriodBaseInfo baseInfo = getPeriodBaseInfo();
        PeriodRecordEntity periodCalendarLastPeriodDaydayEntity = getLastPeriodDay();

        if (baseInfo != null && baseInfo.isValidLastDay() && periodCalendarLastPeriodDaydayEntity != null) {
            Calendar lastStartDayCalendar = Calendar.getInstance();
            lastStartDayCalendar.setTimeInMillis(periodCalendarLastPeriodDaydayEntity.getRecordDate());
            Calendar cloneLastStartDayCalendar = (Calendar) lastStartDayCalendar.clone();

            //如果今天date < 最后一期起点day，则返回null
            if (PeriodCalculateUtil.compareDay(today, lastStartDayCalendar, "<")) {
                return null;
            }

            // The last recorded period ends on start plus its own length minus one; for a start on
            // day 0 with length 5 the end is day 4.
            info.cycleToday  = new CalendarDayEntity(today);

            Calendar lastEndDayCalendar = Calendar.getInstance();
            lastEndDayCalendar.setTimeInMillis(periodCalendarLastPeriodDaydayEntity.getRecordDate());
            lastEndDayCalendar.add(Calendar.DAY_OF_MONTH, periodCalendarLastPeriodDaydayEntity.getPeriodLen() - 1);
            // A recorded end day returns early as a confirmed period end, without nextPeriod.
            if (PeriodCalendarUtil.compareDay(today, lastEndDayCalendar, "=")) { //如果today是最后一期的结束日
                Calendar lastPeriodStartCalendar = Calendar.getInstance();
                lastPeriodStartCalendar.setTimeInMillis(periodCalendarLastPeriodDaydayEntity.getRecordDate());
                info.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_END);
                info.cycleStart = new CalendarDayEntity(lastPeriodStartCalendar);
                info.cycleEnd = new CalendarDayEntity(lastEndDayCalendar);
                info.cycleToday.isPrediction = false;

                return info;
            }

            info.cycleToday  = new CalendarDayEntity(today);

            // 向后推算周期，直到下一期起点晚于今天
            Calendar nextPeriodStartCalendar = PeriodCalendarUtil.getNextPeriodStartCalendarDay(lastStartDayCalendar,
                    baseInfo.periodCycle);
            // Rolls the start forward one cycle at a time until the next start is after today;
            // lastStartDayCalendar ends as the start of the cycle holding today.
            while (PeriodCalendarUtil.compareDay(today, nextPeriodStartCalendar, ">=")) {
                lastStartDayCalendar = nextPeriodStartCalendar;
                nextPeriodStartCalendar = PeriodCalendarUtil.getNextPeriodStartCalendarDay(lastStartDayCalendar,
                        baseInfo.periodCycle);
            }
            info.nextPeriod = new CalendarDayEntity(nextPeriodStartCalendar);

            // No roll means today is still in the recorded cycle, so its real end is kept; after a
            // roll the end is start plus periodLen minus one, e.g. start day 56 and length 5 give
            // end day 60.
            boolean isLastPeriodDayPredication = true;
            if (PeriodCalculateUtil.compareDay(lastStartDayCalendar, cloneLastStartDayCalendar, "=")) {//考虑到只有一期的情况，
                isLastPeriodDayPredication = false;
            } else {
                lastEndDayCalendar = (Calendar) lastStartDayCalendar.clone();
                lastEndDayCalendar.add(Calendar.DAY_OF_MONTH, baseInfo.periodLen - 1);
            }
            // Inside the period window today is a start, end or middle period day, predicted only
            // when the cycle was rolled forward.
            if (PeriodCalendarUtil.compareDay(today, lastStartDayCalendar, ">=") && PeriodCalendarUtil.compareDay(today,
                    lastEndDayCalendar, "<=")) {
                info.cycleToday.isPrediction = isLastPeriodDayPredication;
                if (PeriodCalculateUtil.compareDay(lastStartDayCalendar, today, "=")) {
                    info.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_START);
                } else if (PeriodCalculateUtil.compareDay(lastEndDayCalendar, today, "=")) {
                    info.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD_END);
                } else {
                    info.cycleToday.setDayType(CalendarDayEntity.DayType.PERIOD);
                }
                info.cycleStart = new CalendarDayEntity(lastStartDayCalendar);
                info.cycleEnd = new CalendarDayEntity(lastEndDayCalendar);
                return info;
            }

            // The luteal window runs from the first to the last calendar returned before the next
            // start.
            List<Calendar> lutealPhase = PeriodCalendarUtil.getPreviousLutealPhaseCalendar(nextPeriodStartCalendar);
            if (!lutealPhase.isEmpty()) {
                Calendar safeLutealPhaseStartCalendar = lutealPhase.get(0);
                // When the period runs into the luteal window, the safe part begins the day after
                // the period ends.
                if (PeriodCalendarUtil.compareDay(lastEndDayCalendar, lutealPhase.get(0), ">=")) {
                    safeLutealPhaseStartCalendar = (Calendar) lastEndDayCalendar.clone();
                    safeLutealPhaseStartCalendar.add(Calendar.DAY_OF_MONTH, 1);//黄体期安全期start=当期end的下一天
                }
                if (PeriodCalendarUtil.compareDay(today, safeLutealPhaseStartCalendar, ">=") && PeriodCalendarUtil.compareDay(
                        today, lutealPhase.get(lutealPhase.size() - 1), "<=")) {
                    info.cycleToday.setDayType(CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE);
                    info.cycleStart = new CalendarDayEntity(safeLutealPhaseStartCalendar);
                    info.cycleEnd = new CalendarDayEntity(lutealPhase.get(lutealPhase.size() - 1));
                    return info;
                }
            }

            Calendar ovulationStart = PeriodCalendarUtil.getPreviousOvulationStartCalendarDay(nextPeriodStartCalendar);
            //排卵
            Calendar ovulationEnd = (Calendar) ovulationStart.clone();
            // The ovulation window covers ten days, from its start through start plus 9.
            ovulationEnd.add(Calendar.DAY_OF_MONTH, 9);
            // Shifts lastEndDayCalendar itself by one day and reuses it, so past this point it no
            // longer holds the period end.
            if (PeriodCalendarUtil.compareDay(lastEndDayCalendar, ovulationStart, ">=")) {
                lastEndDayCalendar.add(Calendar.DAY_OF_MONTH, 1);//排卵期start=当期end的下一天
                ovulationStart = lastEndDayCalendar;
            }

            if (PeriodCalendarUtil.compareDay(today, ovulationStart, ">=") && PeriodCalendarUtil.compareDay(today,
                    ovulationEnd, "<=")) {
                info.cycleToday.setDayType(CalendarDayEntity.DayType.OVULATION_CYCLE);
                info.cycleStart = new CalendarDayEntity(ovulationStart);
                info.cycleEnd = new CalendarDayEntity(ovulationEnd);
                return info;
            }

            //卵泡期安全期：经期结束后到排卵期start的前一天
            Calendar safeFollicleStartCalendar = (Calendar) lastStartDayCalendar.clone();
            if (isLastPeriodDayPredication) {
                safeFollicleStartCalendar.add(Calendar.DAY_OF_MONTH, baseInfo.periodLen);
            } else {
                safeFollicleStartCalendar.add(Calendar.DAY_OF_MONTH, periodCalendarLastPeriodDaydayEntity.getPeriodLen());
            }
            Calendar safeFollicleEndCalendar = (Calendar) ovulationStart.clone();
            safeFollicleEndCalendar.add(Calendar.DAY_OF_MONTH, -1);
            if (PeriodCalendarUtil.compareDay(today, safeFollicleStartCalendar, ">=") && PeriodCalendarUtil.compareDay(
                    today, safeFollicleEndCalendar, "<=")) {
                info.cycleToday.setDayType(CalendarDayEntity.DayType.SAFE_FOLLICLE);
                info.cycleStart = new CalendarDayEntity(safeFollicleStartCalendar);
                info.cycleEnd = new CalendarDayEntity(safeFollicleEndCalendar);
                return info;
            }
        }

        // Also reached after info was partly filled when today falls in no window.
        return null;
    }

    /**
     * Opens the women-center screen through its scheme, passing null as the first argument.
     */
    public static void gotoPeriodHomeActivity(Context context) {
        SchemeUtil.executeScheme(null, context,
                PeriodConst.SCHEME_WOMEN_CENTER_RN_ACTIVITY);
    }
}
