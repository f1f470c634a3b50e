/*
 * Persists and reads wristband data through one static xUtils DbUtils handle: raw sport and sleep
 * records, per-day sport and sleep summaries, and heart-rate samples. getDefaultDbUtils has to run
 * first; while mDbUtils is null, every other public method returns false or null without touching
 * storage. Most reads and range deletions are limited to the MAC from
 * BandDeviceInfoStorage.getMac, while the daily-table caps and the stale heart-rate purge span
 * every device. Deleting raw sport or sleep rows in a range turns their extra payloads into daily
 * summaries and stores them through the capped saveDaily methods. Exceptions are printed and
 * reported as false or null.
 */
package com.ixrovo.wristband.wristband_lib.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.db.model.DailySleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.BandDeviceInfoStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WristBandDBManager {

    /**
     * Upper bound on the rows kept in each daily summary table; the four saveDaily methods delete
     * the oldest dates first to stay under it.
     */
    private static final int MAX_DAY = 15;

    /**
     * Shared static state assigned only by getDefaultDbUtils; each other method reads mDbUtils and
     * returns false or null while it is null.
     */
    public static Context mContext = null;
    public static DbUtils mDbUtils = null;

    /**
     * Replaces both static fields on every call, so the last context passed wins, and returns the
     * same handle it stores.
     */
    public static DbUtils getDefaultDbUtils(Context context) {
        mContext = context;
        mDbUtils = DataBase.getDefaultDbUtils(mContext);
        return mDbUtils;
    }

    /**
     * 保存运动状态信息.
     */
    public static boolean saveSportInfoDetail(List<SportInfoDetail> list) {
        // A null or empty list counts as failure, not as a successful no-op; saveOrUpdateAll
        // stores the rows as given, with no MAC filter and no row cap.
        if (list == null || list.size() <= 0) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }
        try {
            mDbUtils.saveOrUpdateAll(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除运动状态信息.
     */
    public static boolean cleanSportInfoDetail() {
        // Drops the whole table for every device, not just the current MAC; while the table is
        // missing, the sport loads and removeSportInfoDetail report null or false.
        if (mDbUtils == null) {
            return false;
        }
        try {
            mDbUtils.dropTable(SportInfoDetail.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除运动状态信息.
     */
    public static boolean removeSportInfoDetail(Context context, long startTimestamp, long endTimestamp) {
        // Needs the handle, a context for the MAC lookup, and a positive range whose end is
        // strictly after its start; any failed check returns false before querying.
        if (mDbUtils == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return false;
        }
        if (endTimestamp <= startTimestamp) {
            return false;
        }

        try {
            // If getMac returns null, mac.equals throws inside the try and the catch turns that
            // into false, so only a non-empty MAC reaches the query.
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return false;
            }
            boolean isExist = mDbUtils.tableIsExist(SportInfoDetail.class);
            if (isExist) {
                // Matches rows of the current MAC whose whole span lies inside the range, both
                // bounds inclusive; a row starting before startTimestamp or ending after
                // endTimestamp is kept.
                List<SportInfoDetail> listTemp = mDbUtils.findAll(Selector.from(SportInfoDetail.class)
                        .where("mac", "=", mac)
                        .and("endTimestamp", "<=", endTimestamp)
                        .and("startTimestamp", ">=", startTimestamp));

                // Deletion comes first, but the summaries are rebuilt from the in-memory listTemp,
                // so they still see the removed rows' extra payloads; true follows once the table
                // exists and no call throws.
                mDbUtils.deleteAll(listTemp);
                saveDailySportData(listTemp);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 删除睡眠状态信息.
     */
    public static boolean removeSleepInfoDetail(Context context, long startTimestamp, long endTimestamp) {
        if (mDbUtils == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return false;
        }
        // Unlike the sport removal, an end equal to the start passes, selecting rows whose date
        // equals that one value.
        if (endTimestamp < startTimestamp) {
            return false;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return false;
            }
            boolean isExist = mDbUtils.tableIsExist(SleepInfoDetail.class);
            if (isExist) {
                // Filters on the date column, not on the start and end timestamps, so both bounds
                // are compared with each row's stored date, inclusive.
                List<SleepInfoDetail> listTemp = mDbUtils.findAll(Selector.from(SleepInfoDetail.class)
                        .where("mac", "=", mac)
                        .and("date", "<=", endTimestamp)
                        .and("date", ">=", startTimestamp));

                mDbUtils.deleteAll(listTemp);
                saveDailySleepData(listTemp);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same contract as saveSportInfoDetail: false for null or empty input, and rows stored as
     * given with no cap.
     */
    public static boolean saveSleepInfoDetail(List<SleepInfoDetail> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }
        try {
            mDbUtils.saveOrUpdateAll(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops the sleep table for every device; the sleep loads and removeSleepInfoDetail then
     * report null or false while the table is missing.
     */
    public static boolean cleanSleepInfoDetail() {
        if (mDbUtils == null) {
            return false;
        }
        try {
            mDbUtils.dropTable(SleepInfoDetail.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null, never an empty list, when the handle or context is missing, the range is
     * non-positive or empty, the MAC is empty, the table is missing or a call throws; otherwise it
     * returns rows of the current MAC lying wholly inside the range, inclusive.
     */
    public static List<SleepInfoDetail> loadSleepInfo(Context context, long startTimestamp, long endTimestamp) {
        List<SleepInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return detailList;
        }
        if (endTimestamp <= startTimestamp) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(SleepInfoDetail.class);
            if (isExist) {
                // orderBy with false sorts by startTimestamp ascending, earliest session first.
                detailList = mDbUtils.findAll(Selector.from(SleepInfoDetail.class)
                        .where("endTimestamp", "<=", endTimestamp)
                        .and("startTimestamp", ">=", startTimestamp)
                        .and("mac", "=", mac)
                        .orderBy("startTimestamp", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }

    /**
     * Applies the same rules as loadSleepInfo to the sport table, with the end strictly after the
     * start and results ordered by ascending startTimestamp.
     */
    public static List<SportInfoDetail> loadSportInfo(Context context, long startTimestamp, long endTimestamp) {
        List<SportInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return detailList;
        }
        if (endTimestamp <= startTimestamp) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(SportInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(SportInfoDetail.class)
                        .where("endTimestamp", "<=", endTimestamp)
                        .and("startTimestamp", ">=", startTimestamp)
                        .and("mac", "=", mac)
                        .orderBy("startTimestamp", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }

    /**
     * Returns every sport row for the current MAC, earliest start first, with no time limit; it
     * returns null on the same failures as the ranged load.
     */
    public static List<SportInfoDetail> loadSportInfoDetail(Context context) {
        List<SportInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(SportInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(SportInfoDetail.class)
                        .where("mac", "=", mac)
                        .orderBy("startTimestamp", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }

    /**
     * Sleep counterpart of loadSportInfoDetail, ordered by startTimestamp ascending.
     */
    public static List<SleepInfoDetail> loadSleepInfoDetail(Context context) {
        List<SleepInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(SleepInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(SleepInfoDetail.class)
                        .where("mac", "=", mac)
                        .orderBy("startTimestamp", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }


    /**
     * Selects an inclusive range over the date column, and the end may equal the start; no orderBy
     * is given, so rows come back in whatever order the query yields.
     */
    public static List<DailySleepInfoDetail> loadDailySleepInfo(Context context, long startTimestamp, long endTimestamp) {
        List<DailySleepInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return detailList;
        }

        if (endTimestamp < startTimestamp) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(DailySleepInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(DailySleepInfoDetail.class)
                        .where("date", "<=", endTimestamp)
                        .and("date", ">=", startTimestamp)
                        .and("mac", "=", mac));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }


    /**
     * Returns all daily sleep summaries for the current MAC, oldest date first; null when the
     * handle, context, MAC or table is missing.
     */
    public static List<DailySleepInfoDetail> loadDailySleepInfo(Context context) {
        List<DailySleepInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(DailySleepInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(DailySleepInfoDetail.class)
                        .where("mac", "=", mac)
                        .orderBy("date", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }

    /**
     * Sport counterpart of the ranged loadDailySleepInfo: an inclusive date range where the end
     * may equal the start, with an unordered result.
     */
    public static List<DailySportInfoDetail> loadDailySportInfo(Context context, long startTimestamp, long endTimestamp) {
        List<DailySportInfoDetail> detailList = null;
        if (mDbUtils == null) {
            return detailList;
        }
        if (context == null) {
            return detailList;
        }
        if (startTimestamp <= 0 || endTimestamp <= 0) {
            return detailList;
        }

        if (endTimestamp < startTimestamp) {
            return detailList;
        }

        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                return detailList;
            }
            boolean isExist = mDbUtils.tableIsExist(DailySportInfoDetail.class);
            if (isExist) {
                detailList = mDbUtils.findAll(Selector.from(DailySportInfoDetail.class)
                        .where("date", "<=", endTimestamp)
                        .and("date", ">=", startTimestamp)
                        .and("mac", "=", mac));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailList;
    }

    /**
     * 保存每日运动信息, 最多保留 MAX_DAY 条.
     */
    public static boolean saveDailySportInfo(List<DailySportInfoDetail> list) {
        // Keeps the table near MAX_DAY rows by counting the incoming list as new rows and deleting
        // the oldest dates first. Example: 13 stored rows plus 4 incoming give 17, so the 2 rows
        // with the smallest date are deleted and the 4 saved, leaving 15.
        if (list == null || list.size() <= 0) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }
        try {
            //先检查是否已满，把多余的先删除掉.
            int toSaveSize = list.size();
            // The count and the deletion cover every device's rows, not only the current MAC, and
            // incoming rows are counted even if saveOrUpdateAll ends up updating existing ones.
            int totalSize = (int) mDbUtils.count(DailySportInfoDetail.class);
            totalSize += toSaveSize;
            if (totalSize > MAX_DAY) {
                // Ascending date order with offset 0 picks the oldest rows; if the incoming list
                // alone is longer than MAX_DAY, at most the stored rows can go, and all incoming
                // rows are still saved.
                List<DailySportInfoDetail> listTemp = mDbUtils.findAll(Selector.from(DailySportInfoDetail.class)
                        .orderBy("date", false)
                        .limit(totalSize - MAX_DAY)
                        .offset(0));

                mDbUtils.deleteAll(listTemp);
            }

            mDbUtils.saveOrUpdateAll(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Single-row form of the capped save: with 15 rows stored, the total becomes 16, so the one
     * oldest-dated row is deleted before saveOrUpdate.
     */
    public static boolean saveDailySportInfo(DailySportInfoDetail detail) {
        if (detail == null) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }

        try {
            int totalSize = (int) mDbUtils.count(DailySportInfoDetail.class);

            totalSize += 1;
            if (totalSize > MAX_DAY) {
                List<DailySportInfoDetail> listTemp = mDbUtils.findAll(Selector.from(DailySportInfoDetail.class)
                        .orderBy("date", false)
                        .limit(totalSize - MAX_DAY)
                        .offset(0));

                mDbUtils.deleteAll(listTemp);
            }

            mDbUtils.saveOrUpdate(detail);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sleep counterpart of the capped list save, with the same arithmetic: 15 stored plus 2
     * incoming deletes the 2 oldest dates.
     */
    public static boolean saveDailySleepInfo(List<DailySleepInfoDetail> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }
        try {
            //先检查是否已满，把多余的先删除掉.
            int toSaveSize = list.size();
            int totalSize = (int) mDbUtils.count(DailySleepInfoDetail.class);
            totalSize += toSaveSize;
            if (totalSize > MAX_DAY) {
                List<DailySleepInfoDetail> listTemp = mDbUtils.findAll(Selector.from(DailySleepInfoDetail.class)
                        .orderBy("date", false)
                        .limit(totalSize - MAX_DAY)
                        .offset(0));

                mDbUtils.deleteAll(listTemp);
            }

            mDbUtils.saveOrUpdateAll(list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Single-row capped save for sleep summaries; the row is counted as one extra before
     * saveOrUpdate runs.
     */
    public static boolean saveDailySleepInfo(DailySleepInfoDetail detail) {
        if (detail == null) {
            return false;
        }
        if (mDbUtils == null) {
            return false;
        }
        try {
            int totalSize = (int) mDbUtils.count(DailySleepInfoDetail.class);

            totalSize += 1;
            if (totalSize > MAX_DAY) {
                List<DailySleepInfoDetail> listTemp = mDbUtils.findAll(Selector.from(DailySleepInfoDetail.class)
                        .orderBy("date", false)
                        .limit(totalSize - MAX_DAY)
                        .offset(0));

                mDbUtils.deleteAll(listTemp);
            }

            mDbUtils.saveOrUpdate(detail);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns deleted raw sport rows into daily summaries by walking them in list order and grouping
     * consecutive rows of equal date. Each run yields at most one summary, taken from the latest
     * row whose extra deserializes; if later rows have an empty or unreadable extra, the earlier
     * summary is kept. Example: dates D, D, E with extras a, empty, b give [A] after the first
     * row, pop and re-add A on the second, then [A, B].
     */
    private static void saveDailySportData(List<SportInfoDetail> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        List<DailySportInfoDetail> saveList = new ArrayList<DailySportInfoDetail>();
        // Starts at 0 so the first row opens a run. A first row whose date is 0 falls to the else
        // branch, where runHasEntry is still false, so it opens the run there.
        long daiTemp = 0;
        boolean runHasEntry = false;
        for (int i = 0; i < list.size(); i++) {
            SportInfoDetail detail = list.get(i);
            DailySportInfoDetail oneDayDetail = null;
            // A date change starts a new run whose summary is only this row's own payload, so an
            // empty or unreadable extra leaves the run without an entry for now.
            if (daiTemp != detail.date) {
                daiTemp = detail.date;
                if (!TextUtils.isEmpty(detail.extra)) {
                    try {
                        oneDayDetail = DailySportInfoDetail.deserialize(detail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // runHasEntry means the last saveList entry belongs to this run, so it is popped
                // and then either kept (no usable extra) or replaced by this row's summary.
                if (runHasEntry) {
                    oneDayDetail = saveList.remove(saveList.size() - 1);
                }
                if (!TextUtils.isEmpty(detail.extra)) {
                    try {
                        oneDayDetail = DailySportInfoDetail.deserialize(detail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (oneDayDetail != null) {
                saveList.add(oneDayDetail);
            }
            // Set from this row alone, so the next row with the same date knows whether the tail
            // of saveList is its run's entry.
            runHasEntry = oneDayDetail != null;
        }

        // Saving goes through the capped list method, so adding summaries can evict the oldest
        // daily sport rows.
        if (saveList.size() > 0) {
            saveDailySportInfo(saveList);
        }
    }

    /**
     * Sleep counterpart of saveDailySportData, with the same run grouping and
     * last-readable-payload rule, saving through the capped saveDailySleepInfo.
     */
    private static void saveDailySleepData(List<SleepInfoDetail> list) {
        if (list == null || list.size() <= 0) {
            return;
        }

        List<DailySleepInfoDetail> saveList = new ArrayList<DailySleepInfoDetail>();
        long daiTemp = 0;
        boolean runHasEntry = false;
        for (int i = 0; i < list.size(); i++) {
            SleepInfoDetail detail = list.get(i);
            DailySleepInfoDetail oneDayDetail = null;
            if (daiTemp != detail.date) {
                daiTemp = detail.date;
                if (!TextUtils.isEmpty(detail.extra)) {
                    try {
                        oneDayDetail = DailySleepInfoDetail.deserialize(detail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (runHasEntry) {
                    oneDayDetail = saveList.remove(saveList.size() - 1);
                }
                if (!TextUtils.isEmpty(detail.extra)) {
                    try {
                        oneDayDetail = DailySleepInfoDetail.deserialize(detail.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (oneDayDetail != null) {
                saveList.add(oneDayDetail);
            }
            runHasEntry = oneDayDetail != null;
        }

        if (saveList.size() > 0) {
            saveDailySleepInfo(saveList);
        }
    }

    /**
     * 保存心率数据.
     */
    public static boolean saveHeartRateInfo(List<HeartRateInfo> infos) {
        // Null or empty input or a missing handle returns false before any filtering or storage.
        if (infos == null || infos.isEmpty() || mDbUtils == null) {
            return false;
        }
        try {
            long earliestEffectiveTime = DateUtil.getEarliestEffectiveTime();
            // Samples older than the cutoff are removed from the caller's own list, so that list
            // must allow Iterator.remove; if it does not and a sample is old, the exception is
            // caught and false returned.
            for (Iterator<HeartRateInfo> it = infos.iterator(); it.hasNext(); ) {
                HeartRateInfo rate = it.next();
                if (rate.recordTime < earliestEffectiveTime) {
                    it.remove();
                }
            }
            // When every sample is filtered out, this counts as success with nothing written.
            if (infos.isEmpty()) {
                PajkLogger.log("infos is empty no need to save");
                return true;
            }
            // Sorts the caller's list in place by HeartRateInfo's natural ordering before saving.
            Collections.sort(infos);

            boolean isExist = mDbUtils.tableIsExist(HeartRateInfo.class);
            if (isExist) {
                // A non-positive cutoff skips the purge of stored rows but still lets the save
                // run; otherwise every stored row before the cutoff is deleted, for all devices.
                if (earliestEffectiveTime <= 0) {
                    PajkLogger.log("earliestEffectiveTime <= 0");
                } else {
                    List<HeartRateInfo> temp = null;
                    temp = mDbUtils.findAll(Selector.from(HeartRateInfo.class)
                            .where("recordTime", "<", earliestEffectiveTime));
                    if (temp != null && !temp.isEmpty()) {
                        mDbUtils.deleteAll(temp);
                    }
                }
            }
            mDbUtils.saveOrUpdateAll(infos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取心率数据.
     */
    public static List<HeartRateInfo> loadHeartRateInfo(Context context) {
        // Matches the MAC against the deviceNo column, not mac, and orders by recordTime
        // ascending; returns null on bad input, an empty MAC, a missing table or an exception.
        if (mDbUtils == null || context == null) {
            PajkLogger.log("error input");
            return null;
        }
        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                PajkLogger.log("mac is empty");
                return null;
            }
            boolean isExist = mDbUtils.tableIsExist(HeartRateInfo.class);
            if (isExist) {
                List<HeartRateInfo> detailList = mDbUtils.findAll(Selector.from(HeartRateInfo.class)
                        .where("deviceNo", "=", mac)
                        .orderBy("recordTime", false));
                return detailList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 删除心率数据.
     */
    public static boolean removeHeartRateInfo(Context context, List<HeartRateInfo> infos) {
        // Empty input is treated as success; the MAC is only checked for being present and does
        // not filter what is deleted.
        if (context == null || mDbUtils == null) {
            PajkLogger.log("error input");
            return false;
        }
        if (infos == null || infos.isEmpty()) {
            PajkLogger.log("empty input");
            return true;
        }
        try {
            String mac = BandDeviceInfoStorage.getMac(context);
            if (mac.equals("") || TextUtils.isEmpty(mac)) {
                PajkLogger.log("mac is empty, cannot delete");
                return false;
            }
            // Deletes exactly the passed entities, whichever device they belong to.
            mDbUtils.deleteAll(infos);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
