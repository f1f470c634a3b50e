/*
 * Stores and reads a pedometer's day records: daily WalkDataInfo rows and per-day
 * WalkDataInfoPerHour rows in a local database, reached through the shared static dbUtils. Each
 * public wrapper packs its arguments into a Bundle and sends it through callProvider to the
 * content provider at "<package>.NewDataProvider", naming a method string equal to one of the
 * *Inner methods here, which do the database work and answer in a Bundle. init must have set
 * dbUtils and appContext in the process that runs the *Inner methods; while dbUtils is null they
 * answer null or a false "result". Read paths merge per-day rows into daily rows, keeping the
 * larger step count per date, and pad missing days with zero entries. Lists cross the boundary as
 * WalkDataInfo under "List_WalkDataInfo" and are copied field by field between the two record
 * types.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.coremodule.data.db.NewDBManager;
import com.ixrovo.pedometer.coremodule.data.db.sqlite.Selector;
import com.ixrovo.pedometer.coremodule.data.db.utils.DbUtils;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class NewStepDBManager {
    /**
     * Database handle used by every *Inner method; it is null before init and after release, and
     * each *Inner method checks it before touching the database.
     */
    public static DbUtils dbUtils;
    /**
     * Application context kept for the *Inner methods, which read the step target, recalculate
     * distance and calories and query the external step source with it; release sets it back to
     * null.
     */
    public static Context appContext;

    /**
     * Keeps the application context rather than the passed one and opens the database through
     * NewDBManager; the returned handle is the same object stored in dbUtils.
     */
    public static DbUtils init(Context context) {
        appContext = context.getApplicationContext();
        dbUtils = NewDBManager.getDbUtils(appContext);
        return dbUtils;
    }

    /**
     * Closes the database only when it was opened, then clears both static fields, so later *Inner
     * calls fall back to their null or false answers until init runs again.
     */
    public static void release(Context context) {
        if (dbUtils != null) {
            NewDBManager.closeDb(context);
            dbUtils = null;
        }
        appContext = null;
    }

    private static Uri getProviderUri(Context context) {
        Uri uri;
        String uriString = "content://" + context.getApplicationInfo().packageName + ".NewDataProvider";
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            uri = NewDataProvider.CONTENT_URI;
        }
        return uri;
    }

    /**
     * Shared path of every public wrapper: a null context returns null at once, which each wrapper
     * turns into null or false. The outgoing bundle gets WalkDataInfo's class loader so parcelled
     * record lists can be rebuilt on the other side; the call itself goes through
     * ContentProviderIPC.call2 with a null argument string.
     */
    static Bundle callProvider(Context context, String method, Bundle bundle) {
        if (context == null) {
            return null;
        }
        Uri uri = getProviderUri(context);
        LogUtils.debug("CPI call:method = " + method + ", uri = " + uri.toString());
        if (bundle != null) {
            bundle.setClassLoader(WalkDataInfo.class.getClassLoader());
        }
        return ContentProviderIPC.call2(context, uri, method, null, bundle);
    }

    /**
     * Reads the user's daily step target from preferences, passing 5000 as the fallback value;
     * saved rows record the target that applies at the moment of saving.
     */
    private static int getTargetStepCount(Context context) {
        return NewPrefUtil.getPedometerTarget(context, 5000);
    }

    /**
     * Note the argument order: endTime comes before beginTime here. Returns the merged, day-padded
     * list built by loadWalkDataInfoListInner, or null when the provider call or the database work
     * fails; the class loader must be set before the parcelable list is read.
     */
    public static List<WalkDataInfo> loadWalkDataInfoList(Context context, long endTime, long beginTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("endTime", endTime);
        bundle.putLong("beginTime", beginTime);
        Bundle result = callProvider(context, "loadWalkDataInfoListInner", bundle);
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            return result.getParcelableArrayList("List_WalkDataInfo");
        }
        return null;
    }

    // Keeps only the last entry of each walkDate, preserving the original order.
    private static void removeDuplicateDates(ArrayList<WalkDataInfo> arrayList) {
        // Walks from the end so that, within a run of equal dates, the later entry wins; each date
        // is compared only with the previous non-empty date seen, so only adjacent duplicates are
        // removed, which is enough for a list ordered by walkTime. Entries with a null record or
        // empty walkDate are not kept at all.
        int size = arrayList.size();
        if (size > 0) {
            ArrayList<WalkDataInfo> kept = new ArrayList<>();
            String lastDate = "";
            size--;
            while (size >= 0) {
                // Example: dates [A, A, B] are visited B, A(second), A(first); B and the second A
                // are kept, the first A matches lastDate and is dropped, giving kept = [B, A].
                WalkDataInfo walkDataInfo = arrayList.get(size);
                if (!(walkDataInfo == null || TextUtils.isEmpty(walkDataInfo.walkDate))) {
                    String walkDate = walkDataInfo.walkDate;
                    if (!walkDate.equals(lastDate)) {
                        kept.add(walkDataInfo);
                    }
                    lastDate = walkDate;
                }
                size--;
            }
            // The input list is rewritten in place; the reverse copy below restores ascending
            // order, so the example ends as [A(second), B].
            arrayList.clear();
            for (size = kept.size() - 1; size >= 0; size--) {
                arrayList.add(kept.get(size));
            }
        }
    }

    /**
     * Reads daily rows with beginTime <= walkTime <= endTime ordered by walkTime, drops duplicate
     * dates, folds in per-day rows through mergePerHourData and pads the range with fillDays.
     * Returns null when dbUtils is null or any step outside the inner try throws.
     */
    public static Bundle loadWalkDataInfoListInner(Bundle bundle) {
        if (dbUtils == null) {
            return null;
        }
        long endTime = bundle.getLong("endTime");
        long beginTime = bundle.getLong("beginTime");
        // Starts as an empty list so the merge and padding still run when the daily table does not
        // exist yet, letting per-day rows alone fill the answer.
        List arrayList = new ArrayList<>();
        try {
            if (dbUtils.tableExists(WalkDataInfo.class)) {
                arrayList = dbUtils.findAll(Selector.from(WalkDataInfo.class).where("walkTime", "<=", Long.valueOf(endTime)).and("walkTime", ">=", Long.valueOf(beginTime)).orderBy("walkTime"));
                if (arrayList != null && arrayList.size() > 0) {
                    removeDuplicateDates((ArrayList) arrayList);
                }
            }
            try {
                // With no daily rows the merge covers the whole requested range; otherwise it
                // starts 518400000 ms (six days) before the last stored walkDate, so only recent
                // per-day rows are folded in.
                if (arrayList == null || arrayList.size() <= 0) {
                    mergePerHourData(arrayList, beginTime, endTime);
                } else {
                    // re-merge hourly data starting six days before the last stored day
                    mergePerHourData(arrayList, TimeUtil.parseDateMillis(((WalkDataInfo) arrayList.get(arrayList.size() - 1)).walkDate) - 518400000L, endTime);
                }
            } catch (Exception e) {
                // Reached when parsing the last walkDate or the narrower merge throws; the merge
                // is retried over the full requested range before padding.
                mergePerHourData(arrayList, beginTime, endTime);
                ThrowableExtension.printStackTrace(e);
            }
            // fillDays returns a new list with one entry per calendar day of the range, or the
            // merged list itself when it already holds at least that many entries.
            List<WalkDataInfo> filled = fillDays(arrayList, beginTime, endTime);
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) filled);
            return bundle2;
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
            return null;
        }
    }

    /**
     * Unlike loadWalkDataInfoList, the arguments come as beginTime then endTime. Returns the
     * stored daily rows untouched: no duplicate removal, merge or padding.
     */
    public static List<WalkDataInfo> loadWalkDataInfoListOriginalData(Context context, long beginTime, long endTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("beginTime", beginTime);
        bundle.putLong("endTime", endTime);
        Bundle result = callProvider(context, "loadWalkDataInfoListOriginalDataInner", bundle);
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            return result.getParcelableArrayList("List_WalkDataInfo");
        }
        return null;
    }

    /**
     * Returns null when dbUtils is null, the daily table is missing or the query throws; otherwise
     * the query result is returned as read.
     */
    public static Bundle loadWalkDataInfoListOriginalDataInner(Bundle bundle) {
        List list;
        if (dbUtils == null) {
            return null;
        }
        long beginTime = bundle.getLong("beginTime");
        long endTime = bundle.getLong("endTime");
        try {
            list = dbUtils.tableExists(WalkDataInfo.class) ? dbUtils.findAll(Selector.from(WalkDataInfo.class).where("walkTime", "<=", Long.valueOf(endTime)).and("walkTime", ">=", Long.valueOf(beginTime)).orderBy("walkTime")) : null;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            list = null;
        }
        if (list != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) list);
            return bundle2;
        }
        return null;
    }

    /**
     * Asks for the last thirty days of daily data, merged and padded by
     * loadWalkDataInfoListAllInner; null when the provider call fails.
     */
    public static List<WalkDataInfo> loadWalkDataInfoListAll(Context context) {
        Bundle result = callProvider(context, "loadWalkDataInfoListAllInner", new Bundle());
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            return result.getParcelableArrayList("List_WalkDataInfo");
        }
        return null;
    }

    /**
     * Window runs from TimeUtil.getStartMinus30Days to TimeUtil.getEndTime; unlike
     * loadWalkDataInfoListInner no duplicate dates are removed. When the daily table is missing
     * the list stays null, mergePerHourData ignores a null list, and the bundle then carries a
     * null list.
     */
    public static Bundle loadWalkDataInfoListAllInner(Bundle bundle) {
        if (dbUtils == null) {
            return null;
        }
        try {
            List list = dbUtils.tableExists(WalkDataInfo.class) ? dbUtils.findAll(Selector.from(WalkDataInfo.class).where("walkTime", ">=", Long.valueOf(TimeUtil.getStartMinus30Days())).orderBy("walkTime")) : null;
            try {
                // Same choice as in loadWalkDataInfoListInner: an empty list merges the whole
                // thirty-day window, a non-empty one only from six days before its last walkDate.
                if (list == null || list.size() <= 0) {
                    mergePerHourData(list, TimeUtil.getStartMinus30Days(), TimeUtil.getEndTime());
                } else {
                    mergePerHourData(list, TimeUtil.parseDateMillis(((WalkDataInfo) list.get(list.size() - 1)).walkDate) - 518400000L, TimeUtil.getEndTime());
                }
            } catch (Exception e) {
                mergePerHourData(list, TimeUtil.getStartMinus30Days(), TimeUtil.getEndTime());
                ThrowableExtension.printStackTrace(e);
            }
            // fillMissingDays pads gaps in place, so the list put in the bundle below is the same
            // object it changed.
            fillMissingDays(list, TimeUtil.getStartMinus30Days(), TimeUtil.getEndTime());
            Bundle bundle2 = new Bundle();
            bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) list);
            return bundle2;
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
            return null;
        }
    }

    // Merges the hourly table into the daily list, keeping the entry with more steps per day.
    private static void mergePerHourData(List<WalkDataInfo> list, long beginTime, long endTime) {
        // Works in place on the caller's list and returns nothing; a null list or an inverted
        // range leaves it unchanged. Per-day rows are read with strict bounds, beginTime <
        // walkTime < endTime, unlike the inclusive daily queries.
        if (beginTime > endTime || list == null) {
            return;
        }
        List hourList = null;
        try {
            if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                hourList = dbUtils.findAll(Selector.from(WalkDataInfoPerHour.class).where("walkTime", "<", Long.valueOf(endTime)).and("walkTime", ">", Long.valueOf(beginTime)).orderBy("walkTime"));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Nothing is merged when the per-day table is missing, its query failed or it has no rows
        // in range.
        if (hourList != null && hourList.size() > 0) {
            // Scanning newest first, a row is kept when earlier than timeLimit, which then moves
            // to getDayStart(timeLimit); rows at or after the limit are removed. With the newest
            // row at time t, t is kept and the limit becomes getDayStart(t + 1), so other rows
            // sharing t's day are dropped.
            long timeLimit = ((WalkDataInfoPerHour) hourList.get(hourList.size() - 1)).walkTime + 1L;
            for (int size = hourList.size() - 1; size >= 0; size--) {
                if (((WalkDataInfoPerHour) hourList.get(size)).walkTime < timeLimit) {
                    timeLimit = TimeUtil.getDayStart(timeLimit);
                } else {
                    hourList.remove(size);
                }
            }
            // Compares the first remaining per-day row with the last daily entry by Julian day;
            // getRawOffset is in milliseconds while Time.getJulianDay takes seconds, hence the
            // division by 1000.
            if (hourList.size() > 0 && list.size() > 0) {
                int rawOffset = TimeZone.getDefault().getRawOffset() / 1000;
                if (Time.getJulianDay(((WalkDataInfoPerHour) hourList.get(0)).walkTime, rawOffset) == Time.getJulianDay(list.get(list.size() - 1).walkTime, rawOffset)) {
                    ((WalkDataInfoPerHour) hourList.get(0)).targetStepCount = list.get(list.size() - 1).targetStepCount;
                    list.remove(list.size() - 1);
                }
            }
            // For each daily entry a per-day row with the same walkDate replaces it when its
            // stepCount is equal or higher, e.g. daily 3000 vs per-day 4200 gives the per-day
            // values, daily 5000 vs 4200 keeps the daily entry.
            for (int i = 0; i < list.size(); i++) {
                WalkDataInfo walkDataInfo = list.get(i);
                for (int i2 = 0; i2 < hourList.size(); i2++) {
                    WalkDataInfoPerHour walkDataInfoPerHour = (WalkDataInfoPerHour) hourList.get(i2);
                    if (walkDataInfoPerHour.walkDate.equals(walkDataInfo.walkDate)) {
                        if (walkDataInfoPerHour.stepCount >= walkDataInfo.stepCount) {
                            list.remove(i);
                            list.add(i, toWalkDataInfo(walkDataInfoPerHour));
                        }
                        // The matched per-day row is removed whether or not it won, so only dates
                        // with no daily entry reach the insertion step below.
                        hourList.remove(i2);
                    }
                }
            }
            // Remaining per-day rows are inserted by date so the daily list stays in ascending
            // date order.
            if (hourList != null && hourList.size() > 0) {
                // An empty daily list simply takes all remaining rows in their walkTime order.
                if (list.size() <= 0) {
                    list.addAll(toWalkDataInfoList(hourList));
                    return;
                }
                for (int i = 0; i < hourList.size(); i++) {
                    WalkDataInfoPerHour walkDataInfoPerHour2 = (WalkDataInfoPerHour) hourList.get(i);
                    // A date before the first entry is prepended and one after the last is
                    // appended; otherwise adjacent pairs are searched for a strict gap. Example:
                    // entries dated the 1st and 3rd and a row dated the 2nd give an insert at
                    // index 1; a date equal to an existing entry's date is not inserted.
                    if (TimeUtil.parseDate(walkDataInfoPerHour2.walkDate).before(TimeUtil.parseDate(list.get(0).walkDate))) {
                        list.add(0, toWalkDataInfo(walkDataInfoPerHour2));
                    } else if (TimeUtil.parseDate(walkDataInfoPerHour2.walkDate).after(TimeUtil.parseDate(list.get(list.size() - 1).walkDate))) {
                        list.add(toWalkDataInfo(walkDataInfoPerHour2));
                    } else {
                        for (int i3 = 0; i3 < list.size() - 1; i3++) {
                            if (TimeUtil.parseDate(list.get(i3).walkDate).before(TimeUtil.parseDate(walkDataInfoPerHour2.walkDate))) {
                                int next = i3 + 1;
                                if (TimeUtil.parseDate(list.get(next).walkDate).after(TimeUtil.parseDate(walkDataInfoPerHour2.walkDate))) {
                                    list.add(next, toWalkDataInfo(walkDataInfoPerHour2));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Walks the list backwards day by day and inserts empty entries for days without data.
    private static void fillMissingDays(List<WalkDataInfo> list, long beginTime, long endTime) {
        // Changes the caller's list in place and returns nothing; an inverted range leaves it
        // unchanged.
        if (beginTime > endTime) {
            return;
        }
        // dayEnd starts at the end of endTime's day (its day start plus 86400000 ms) and steps
        // back one day at a time while the list is walked from its last entry.
        long dayEnd = TimeUtil.getDayStart(endTime) + 86400000L;
        if (list != null && list.size() > 0) {
            int size = list.size() - 1;
            while (size >= 0) {
                WalkDataInfo walkDataInfo = list.get(size);
                // Entries before beginTime end the walk; they and anything earlier stay untouched.
                if (walkDataInfo.walkTime < beginTime) {
                    break;
                }
                // An entry inside the window [dayEnd - one day, dayEnd) marks that day as present;
                // the walk moves to the previous entry and the previous day. A second, earlier
                // entry of the same day then falls at or after the new dayEnd and is removed
                // below.
                if (walkDataInfo.walkTime < dayEnd) {
                    long dayStart = dayEnd - 86400000L;
                    if (dayStart <= walkDataInfo.walkTime) {
                        size--;
                        dayEnd = dayStart;
                        continue;
                    }
                }
                // An entry earlier than the current window means that day has no data: a zero
                // entry dated at the window start goes right after the entry, the window moves
                // back and the same entry is tested again.
                if (walkDataInfo.walkTime < dayEnd) {
                    dayEnd -= 86400000L;
                    WalkDataInfo emptyDay = new WalkDataInfo();
                    emptyDay.calories = 0.0d;
                    emptyDay.distance = 0.0d;
                    emptyDay.stepCount = 0;
                    emptyDay.walkTime = dayEnd;
                    emptyDay.targetStepCount = 0;
                    emptyDay.walkDate = TimeUtil.formatDate(dayEnd);
                    // Example: entries on days 1 and 4 with endTime on day 4; day 4 matches, then
                    // zero entries for days 3 and 2 are inserted after day 1's entry, and day 1
                    // then matches, giving days 1 to 4. If endTime were on day 5, a zero day 5 is
                    // first added at the end.
                    list.add(size + 1, emptyDay);
                    continue;
                }
                // An entry at or after dayEnd, i.e. later than endTime's day, is removed from the
                // list.
                list.remove(size);
                size--;
            }
            if (size >= 0) {
                for (; size < 0; size++) {
                    list.remove(0);
                }
            }
            return;
        }
        List arrayList = new ArrayList<>();
        long dayStart = dayEnd - 86400000L;
        WalkDataInfo walkDataInfo = new WalkDataInfo();
        walkDataInfo.calories = 0.0d;
        walkDataInfo.distance = 0.0d;
        walkDataInfo.stepCount = 0;
        walkDataInfo.walkTime = dayStart;
        walkDataInfo.targetStepCount = 0;
        walkDataInfo.walkDate = TimeUtil.formatDate(dayStart);
        arrayList.add(walkDataInfo);
    }

    // Returns one entry per day between beginTime and endTime, creating empty ones where missing.
    private static List<WalkDataInfo> fillDays(List<WalkDataInfo> list, long beginTime, long endTime) {
        // Returns the input unchanged for an inverted range; otherwise the result is counted in
        // whole calendar days from beginTime's day start.
        if (beginTime > endTime) {
            return list;
        }
        long dayStart = TimeUtil.getDayStart(beginTime);
        // Days are counted inclusively: for beginTime on day 10 and endTime on day 16, (start of
        // day 16 + one day - start of day 10) / one day gives 7.
        int dayCount = (int) ((TimeUtil.getDayStart(endTime) + 86400000L - dayStart) / 86400000L + 0.5);
        if (dayCount <= 0) {
            return list;
        }
        List<WalkDataInfo> arrayList = new ArrayList<>();
        // A list with at least dayCount entries is returned as is; its dates are not checked
        // against the range.
        if (list != null && dayCount <= list.size()) {
            return list;
        }
        int i = 0;
        // Otherwise a new list is built, one entry per day starting from beginTime's day start;
        // stored entries outside the range are not carried over.
        while (i < dayCount) {
            arrayList.add(findOrCreateDay(list, dayStart));
            i++;
            dayStart += 86400000L;
        }
        return arrayList;
    }

    /**
     * Looks up the entry whose walkDate equals TimeUtil.formatDate(walkTime), first match wins;
     * when none matches, or the list is null or empty, a new zero record with target 0 is
     * returned.
     */
    private static WalkDataInfo findOrCreateDay(List<WalkDataInfo> list, long walkTime) {
        String walkDate = TimeUtil.formatDate(walkTime);
        if (list != null && list.size() > 0) {
            for (WalkDataInfo walkDataInfo : list) {
                if (walkDate.equals(walkDataInfo.walkDate)) {
                    return walkDataInfo;
                }
            }
            WalkDataInfo walkDataInfo = new WalkDataInfo();
            walkDataInfo.calories = 0.0d;
            walkDataInfo.distance = 0.0d;
            walkDataInfo.stepCount = 0;
            walkDataInfo.walkTime = walkTime;
            walkDataInfo.targetStepCount = 0;
            walkDataInfo.walkDate = walkDate;
            return walkDataInfo;
        }
        WalkDataInfo walkDataInfo = new WalkDataInfo();
        walkDataInfo.calories = 0.0d;
        walkDataInfo.distance = 0.0d;
        walkDataInfo.stepCount = 0;
        walkDataInfo.walkTime = walkTime;
        walkDataInfo.targetStepCount = 0;
        walkDataInfo.walkDate = walkDate;
        return walkDataInfo;
    }

    /**
     * Returns the "result" flag from saveWalkDataInfoPerHourInner, or false when the provider call
     * fails.
     */
    public static boolean saveWalkDataInfoPerHour(Context context, int stepCount, double distance, long walkTime, double calories) {
        Bundle bundle = new Bundle();
        bundle.putInt("stepCount", stepCount);
        bundle.putDouble("distance", distance);
        bundle.putLong("walkTime", walkTime);
        bundle.putDouble("calories", calories);
        Bundle result = callProvider(context, "saveWalkDataInfoPerHourInner", bundle);
        return result != null ? result.getBoolean("result") : false;
    }

    /**
     * Keeps one row per walkDate: any row with the same formatted date is deleted before the new
     * one is saved, so the table holds the latest write for each day. Failures of the delete or
     * the save are only logged and the result is still true; false comes from a null dbUtils or an
     * exception before them.
     */
    public static Bundle saveWalkDataInfoPerHourInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        if (dbUtils == null) {
            bundle2.putBoolean("result", false);
            return bundle2;
        }
        int stepCount = bundle.getInt("stepCount");
        double distance = bundle.getDouble("distance");
        long walkTime = bundle.getLong("walkTime");
        double calories = bundle.getDouble("calories");
        try {
            WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
            walkDataInfoPerHour.distance = distance;
            walkDataInfoPerHour.stepCount = stepCount;
            walkDataInfoPerHour.walkTime = walkTime;
            walkDataInfoPerHour.walkDate = TimeUtil.formatDate(walkTime);
            walkDataInfoPerHour.calories = calories;
            // The target is read through appContext, so init must have run in this process.
            walkDataInfoPerHour.targetStepCount = getTargetStepCount(appContext);
            try {
                if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                    // The date goes straight into the SQL text, taken from TimeUtil.formatDate;
                    // only rows of that exact date are removed.
                    dbUtils.execNonQuery("DELETE FROM walkdata_hour WHERE walkDate = '" + walkDataInfoPerHour.walkDate + "';");
                }
            } catch (Exception e) {
                LogUtils.debug("DELETE FROM walkdata_hour fail");
            }
            try {
                dbUtils.saveOrUpdate(walkDataInfoPerHour);
            } catch (Exception e2) {
                LogUtils.debug("saveOrUpdate fail");
            }
            bundle2.putBoolean("result", true);
            return bundle2;
        } catch (Exception e3) {
            ThrowableExtension.printStackTrace(e3);
            bundle2.putBoolean("result", false);
            return bundle2;
        }
    }

    /**
     * Same transport as saveWalkDataInfoPerHour; the Inner method shifts walkTime before deciding
     * which day the record belongs to.
     */
    public static boolean saveWalkDataInfoDaily(Context context, int stepCount, double distance, long walkTime, double calories) {
        Bundle bundle = new Bundle();
        bundle.putInt("stepCount", stepCount);
        bundle.putDouble("distance", distance);
        bundle.putLong("walkTime", walkTime);
        bundle.putDouble("calories", calories);
        Bundle result = callProvider(context, "saveWalkDataInfoDailyInner", bundle);
        return result != null ? result.getBoolean("result") : false;
    }

    public static Bundle saveWalkDataInfoDailyInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        // A null dbUtils answers a false result without touching the database.
        if (dbUtils == null) {
            bundle2.putBoolean("result", false);
            return bundle2;
        }
        int stepCount = bundle.getInt("stepCount");
        double distance = bundle.getDouble("distance");
        long walkTime = bundle.getLong("walkTime");
        double calories = bundle.getDouble("calories");
        try {
            WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
            walkDataInfoPerHour.stepCount = stepCount;
            walkDataInfoPerHour.distance = distance;
            // A time in the first hour of its day (its hour start equals its day start) is moved
            // to one millisecond before that day's start, so the record is filed under the
            // previous day.
            if (TimeUtil.getHourStart(walkTime) == TimeUtil.getDayStart(walkTime)) {
                walkTime = TimeUtil.getDayStart(walkTime) - 1L;
            }
            walkDataInfoPerHour.walkTime = walkTime;
            // between 5 minutes after and 5 minutes before midnight the record goes to the end of the previous day
            if (walkDataInfoPerHour.walkTime - TimeUtil.getDayStart(walkDataInfoPerHour.walkTime) > 300000L && walkDataInfoPerHour.walkTime - TimeUtil.getDayStart(walkDataInfoPerHour.walkTime) < 86100000L) {
                // As written, the test holds when walkTime lies more than 300000 ms and less than
                // 86100000 ms after its day start; e.g. 50400000 ms after day start falls inside
                // and becomes getDayStart(walkTime) - 1, while 86220000 ms after it does not and
                // stays on its own day.
                walkDataInfoPerHour.walkTime = TimeUtil.getDayStart(walkDataInfoPerHour.walkTime) - 1L;
            }
            walkDataInfoPerHour.calories = calories;
            walkDataInfoPerHour.targetStepCount = getTargetStepCount(appContext);
            // The date is formatted from the shifted time, so the delete and save below act on the
            // adjusted day.
            walkDataInfoPerHour.walkDate = TimeUtil.formatDate(walkDataInfoPerHour.walkTime);
            try {
                if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                    dbUtils.execNonQuery("DELETE FROM walkdata_hour WHERE walkDate = '" + walkDataInfoPerHour.walkDate + "';");
                }
            } catch (Exception e) {
                LogUtils.debug("DELETE FROM walkdata_hour fail");
            }
            try {
                // Same one-row-per-date rule as saveWalkDataInfoPerHourInner: delete that date's
                // row, then save; failures are only logged.
                dbUtils.saveOrUpdate(walkDataInfoPerHour);
            } catch (Exception e2) {
                LogUtils.debug("saveOrUpdate fail");
            }
            bundle2.putBoolean("result", true);
            return bundle2;
        } catch (Exception e3) {
            ThrowableExtension.printStackTrace(e3);
            bundle2.putBoolean("result", false);
            return bundle2;
        }
    }

    /**
     * Returns the per-day rows in the range converted back to WalkDataInfoPerHour, or null when
     * the call fails or no list came back.
     */
    public static List<WalkDataInfoPerHour> loadWalkDataInfoPerHourAll(Context context, long beginTime, long endTime) {
        Bundle bundle = new Bundle();
        if (bundle == null) {
            return null;
        }
        bundle.putLong("endTime", endTime);
        bundle.putLong("beginTime", beginTime);
        Bundle result = callProvider(context, "loadWalkDataInfoPerHourAllInner", bundle);
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            ArrayList parcelableArrayList = result.getParcelableArrayList("List_WalkDataInfo");
            if (parcelableArrayList != null) {
                return toPerHourList(parcelableArrayList);
            }
        }
        return null;
    }

    /**
     * Uses strict bounds beginTime < walkTime < endTime with no row limit and no value repair,
     * unlike loadWalkDataInfoPerHourInner. Returns null for a null bundle, an inverted range, a
     * null dbUtils, a missing table or a query error.
     */
    public static Bundle loadWalkDataInfoPerHourAllInner(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        long endTime = bundle.getLong("endTime");
        long beginTime = bundle.getLong("beginTime");
        if (beginTime > endTime) {
            return null;
        }
        if (dbUtils == null) {
            return null;
        }
        try {
            if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                List list = dbUtils.findAll(Selector.from(WalkDataInfoPerHour.class).where("walkTime", "<", Long.valueOf(endTime)).and("walkTime", ">", Long.valueOf(beginTime)).orderBy("walkTime"));
                Bundle bundle2 = new Bundle();
                // Rows are converted to WalkDataInfo because every reader of "List_WalkDataInfo"
                // sets WalkDataInfo's class loader.
                bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) toWalkDataInfoList(list));
                return bundle2;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Replaces the whole daily table with the given list; false when the provider call fails.
     */
    public static boolean saveWalkDataInfoList(Context context, List<WalkDataInfo> list) {
        Bundle bundle = new Bundle();
        if (bundle == null) {
            return false;
        }
        bundle.putParcelableArrayList("List_WalkDataInfo", (ArrayList) list);
        Bundle result = callProvider(context, "saveWalkDataInfoListInner", bundle);
        if (result != null) {
            return result.getBoolean("result");
        }
        return false;
    }

    /**
     * Deletes every daily row, then saves the received list; a missing or empty list leaves the
     * table empty and still answers true. A failure while clearing is handled inside
     * clearWalkDataInfo, so the save still runs; a failing save lands in the catch and answers
     * false.
     */
    public static Bundle saveWalkDataInfoListInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        if (dbUtils != null && bundle != null) {
            bundle.setClassLoader(WalkDataInfo.class.getClassLoader());
            List parcelableArrayList = bundle.getParcelableArrayList("List_WalkDataInfo");
            try {
                // The result reports whether the save worked; a failure ends in the catch below
                // and returns false.
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    clearWalkDataInfo(0L, 0L);
                    dbUtils.saveOrUpdateAll(parcelableArrayList);
                    bundle2.putBoolean("result", true);
                    return bundle2;
                }
                clearWalkDataInfo(0L, 0L);
                bundle2.putBoolean("result", true);
                return bundle2;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                bundle2.putBoolean("result", false);
                return bundle2;
            }
        }
        bundle2.putBoolean("result", false);
        return bundle2;
    }

    /**
     * Deletes all daily rows when the table exists; errors are printed and not rethrown, so
     * callers carry on.
     */
    private static void clearWalkDataInfo(long beginTime, long endTime) {
        if (dbUtils != null) {
            try {
                if (dbUtils.tableExists(WalkDataInfo.class)) {
                    dbUtils.deleteAll(WalkDataInfo.class);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Fire and forget: the returned bundle is not read, so the caller cannot tell whether the
     * cleanup ran.
     */
    public static void cleanWalkDataInfoPerHourList(Context context) {
        callProvider(context, "cleanWalkDataInfoPerHourListInner", new Bundle());
    }

    /**
     * Folds the last week of per-day rows into the daily table and then deletes those per-day
     * rows. Order matters: daily rows since syncStartTime are deleted first so the merged copies
     * replace them, and the per-day rows are removed only after the merged list is saved. No
     * transaction wraps these steps, so an exception midway keeps the steps already done; both
     * paths return an empty bundle.
     */
    public static Bundle cleanWalkDataInfoPerHourListInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        if (dbUtils == null) {
            return null;
        }
        try {
            if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                long syncStartTime = TimeUtil.getStartMinus7Days();
                long currentTimeMillis = System.currentTimeMillis();
                // Goes back through callProvider with appContext; lastStepDayTime is now and
                // lastSynTime is the seven-day start, giving rows with syncStartTime < walkTime <=
                // now, at most 150 of them.
                List<WalkDataInfoPerHour> hourList = loadWalkDataInfoPerHour(appContext, currentTimeMillis, syncStartTime);
                List arrayList = new ArrayList<>();
                if (dbUtils.tableExists(WalkDataInfo.class)) {
                    arrayList = dbUtils.findAll(Selector.from(WalkDataInfo.class).where("walkTime", ">=", Long.valueOf(syncStartTime)).orderBy("walkTime"));
                }
                dbUtils.deleteAll(arrayList);
                // mergePerHourData changes arrayList in place, so the list saved next already
                // holds the larger step count per date.
                mergePerHourData(arrayList, syncStartTime, TimeUtil.getEndTime());
                dbUtils.saveOrUpdateAll(arrayList);
                dbUtils.deleteAll(hourList);
            }
            return bundle2;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return bundle2;
        }
    }

    /**
     * Sends a daily list to be combined with the last week of per-day rows and the external step
     * source; returns the combined week as WalkDataInfo, or null when the call fails or the answer
     * holds only a result flag.
     */
    public static List<WalkDataInfo> updateWalkDataInfoPerList(Context context, List<WalkDataInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("List_WalkDataInfo", (ArrayList) list);
        Bundle result = callProvider(context, "updateWalkDataInfoPerListInner", bundle);
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            return result.getParcelableArrayList("List_WalkDataInfo");
        }
        return null;
    }

    /**
     * Three cases: a non-empty input with stored week rows adds the input onto them and then
     * raises days to the external source's larger counts; a non-empty input with no stored rows
     * starts from the external week and raises it to larger input counts; an empty input takes the
     * external week raised to larger stored counts. The combined list is saved and returned.
     */
    public static Bundle updateWalkDataInfoPerListInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        DbUtils db = NewStepDBManager.dbUtils;
        List list = null;
        if (db != null && bundle != null) {
            bundle.setClassLoader(WalkDataInfo.class.getClassLoader());
            List parcelableArrayList = bundle.getParcelableArrayList("List_WalkDataInfo");
            try {
                if (parcelableArrayList != null && parcelableArrayList.size() > 0) {
                    long syncStartTime = TimeUtil.getStartMinus7Days();
                    long currentTimeMillis = System.currentTimeMillis();
                    Bundle bundle3 = new Bundle();
                    bundle3.putLong("lastStepDayTime", currentTimeMillis);
                    bundle3.putLong("lastSynTime", syncStartTime);
                    // Called directly in this process: rows with syncStartTime < walkTime <= now,
                    // with negative or non-finite values corrected.
                    Bundle loaded = loadWalkDataInfoPerHourInner(bundle3);
                    if (loaded != null) {
                        loaded.setClassLoader(WalkDataInfo.class.getClassLoader());
                        ArrayList loadedList = loaded.getParcelableArrayList("List_WalkDataInfo");
                        if (loadedList != null) {
                            list = toPerHourList(loadedList);
                        }
                    }
                    if (list != null && list.size() > 0) {
                        if (list.size() < 7) {
                            // Pads to one entry per day from syncStartTime + 86400000 to
                            // syncStartTime + 691200000 ms; fillPerHourDays excludes the end day,
                            // so that is (8 - 1) = 7 days.
                            list = fillPerHourDays(list, syncStartTime + 86400000L, syncStartTime + 691200000L);
                        }
                        for (WalkDataInfoPerHour walkDataInfoPerHour : (List<WalkDataInfoPerHour>) list) {
                            for (WalkDataInfo walkDataInfo : (List<WalkDataInfo>) parcelableArrayList) {
                                if (walkDataInfo.walkDate.equals(walkDataInfoPerHour.walkDate)) {
                                    // Input values are added, not compared: stored 2000 steps plus
                                    // input 1500 gives 3500, and walkTime is taken from the input
                                    // record.
                                    walkDataInfoPerHour.stepCount += walkDataInfo.stepCount;
                                    walkDataInfoPerHour.walkTime = walkDataInfo.walkTime;
                                    walkDataInfoPerHour.calories += walkDataInfo.calories;
                                    walkDataInfoPerHour.distance += walkDataInfo.distance;
                                }
                            }
                        }
                        // The external source is read only when isStepApiAvailable reports it
                        // usable; it then replaces a day's values when its step count is strictly
                        // higher.
                        if (XiaomiStepStrategy.isStepApiAvailable(appContext)) {
                            if (list.size() < 7) {
                                list = fillPerHourDays(list, syncStartTime + 86400000L, syncStartTime + 691200000L);
                            }
                            List<WalkDataInfoPerHour> xiaomiList = XiaomiStepStrategy.getWalkDataForWeek(appContext);
                            if (xiaomiList != null && xiaomiList.size() > 0) {
                                for (WalkDataInfoPerHour walkDataInfoPerHour2 : (List<WalkDataInfoPerHour>) list) {
                                    for (WalkDataInfoPerHour walkDataInfoPerHour3 : xiaomiList) {
                                        // Example: after the sum a day holds 3500 steps; an
                                        // external count of 4000 replaces steps, time, calories
                                        // and distance, while 3000 leaves them.
                                        if (walkDataInfoPerHour3.walkDate.equals(walkDataInfoPerHour2.walkDate) && walkDataInfoPerHour2.stepCount < walkDataInfoPerHour3.stepCount) {
                                            walkDataInfoPerHour2.stepCount = walkDataInfoPerHour3.stepCount;
                                            walkDataInfoPerHour2.walkTime = walkDataInfoPerHour3.walkTime;
                                            walkDataInfoPerHour2.calories = walkDataInfoPerHour3.calories;
                                            walkDataInfoPerHour2.distance = walkDataInfoPerHour3.distance;
                                        }
                                    }
                                }
                            } else {
                                LogUtils.info("xiaomi no data in latest seven days.");
                            }
                        }
                    } else if (XiaomiStepStrategy.isStepApiAvailable(appContext)) {
                        // No stored rows in the week: the external week becomes the base list and
                        // each day is raised to the input's values when the input has more steps.
                        list = XiaomiStepStrategy.getWalkDataForWeek(appContext);
                        if (list != null && list.size() > 0) {
                            for (WalkDataInfoPerHour walkDataInfoPerHour4 : (List<WalkDataInfoPerHour>) list) {
                                for (WalkDataInfo walkDataInfo4 : (List<WalkDataInfo>) parcelableArrayList) {
                                    if (walkDataInfo4.walkDate.equals(walkDataInfoPerHour4.walkDate) && walkDataInfoPerHour4.stepCount < walkDataInfo4.stepCount) {
                                        walkDataInfoPerHour4.stepCount = walkDataInfo4.stepCount;
                                        walkDataInfoPerHour4.walkTime = walkDataInfo4.walkTime;
                                        walkDataInfoPerHour4.calories = walkDataInfo4.calories;
                                        walkDataInfoPerHour4.distance = walkDataInfo4.distance;
                                    }
                                }
                            }
                        } else {
                            LogUtils.info("xiaomi no data in latest seven days.");
                        }
                    }
                    if (list != null && list.size() > 0) {
                        // Sorted by WalkDataInfoPerHour's own ordering before being saved and
                        // returned.
                        Collections.sort(list);
                        NewStepDBManager.dbUtils.saveOrUpdateAll(list);
                        bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) toWalkDataInfoList(list));
                        return bundle2;
                    }
                } else if (XiaomiStepStrategy.isStepApiAvailable(appContext)) {
                    // Empty input: the external week is the base, and each of its days takes the
                    // stored row's values when the stored step count is higher.
                    List<WalkDataInfoPerHour> xiaomiList = XiaomiStepStrategy.getWalkDataForWeek(appContext);
                    if (xiaomiList != null && xiaomiList.size() > 0) {
                        long syncStartTime = TimeUtil.getStartMinus7Days();
                        long currentTimeMillis = System.currentTimeMillis();
                        Bundle bundle4 = new Bundle();
                        bundle4.putLong("lastStepDayTime", currentTimeMillis);
                        bundle4.putLong("lastSynTime", syncStartTime);
                        Bundle loaded = loadWalkDataInfoPerHourInner(bundle4);
                        if (loaded != null) {
                            loaded.setClassLoader(WalkDataInfo.class.getClassLoader());
                            ArrayList loadedList = loaded.getParcelableArrayList("List_WalkDataInfo");
                            if (loadedList != null) {
                                list = toPerHourList(loadedList);
                            }
                        }
                        if (list != null && !list.isEmpty()) {
                            if (list.size() < 7) {
                                list = fillPerHourDays(list, syncStartTime + 86400000L, syncStartTime + 691200000L);
                            }
                            for (WalkDataInfoPerHour walkDataInfoPerHour22 : xiaomiList) {
                                for (WalkDataInfoPerHour walkDataInfoPerHour5 : (List<WalkDataInfoPerHour>) list) {
                                    if (walkDataInfoPerHour22.walkDate.equals(walkDataInfoPerHour5.walkDate) && walkDataInfoPerHour5.stepCount > walkDataInfoPerHour22.stepCount) {
                                        walkDataInfoPerHour22.stepCount = walkDataInfoPerHour5.stepCount;
                                        walkDataInfoPerHour22.walkTime = walkDataInfoPerHour5.walkTime;
                                        walkDataInfoPerHour22.calories = walkDataInfoPerHour5.calories;
                                        walkDataInfoPerHour22.distance = walkDataInfoPerHour5.distance;
                                    }
                                }
                            }
                        }
                        NewStepDBManager.dbUtils.saveOrUpdateAll(xiaomiList);
                        bundle2.putParcelableArrayList("List_WalkDataInfo", (ArrayList) toWalkDataInfoList(xiaomiList));
                        return bundle2;
                    }
                    LogUtils.info("xiaomi no data in latest seven days.");
                    // No external data: true is answered without a list, so the public wrapper
                    // returns null.
                    bundle2.putBoolean("result", true);
                    return bundle2;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Reached with false when the combined list ended empty, when the input was empty and
            // the external source unavailable, or after an exception.
            bundle2.putBoolean("result", false);
            return bundle2;
        }
        // A null dbUtils or null bundle answers null rather than a false result.
        return null;
    }

    /**
     * lastStepDayTime is the inclusive upper bound and lastSynTime the exclusive lower bound;
     * returns null when the call fails or no rows matched.
     */
    public static List<WalkDataInfoPerHour> loadWalkDataInfoPerHour(Context context, long lastStepDayTime, long lastSynTime) {
        Bundle bundle = new Bundle();
        if (bundle == null) {
            return null;
        }
        bundle.putLong("lastStepDayTime", lastStepDayTime);
        bundle.putLong("lastSynTime", lastSynTime);
        Bundle result = callProvider(context, "loadWalkDataInfoPerHourInner", bundle);
        if (result != null) {
            result.setClassLoader(WalkDataInfo.class.getClassLoader());
            ArrayList parcelableArrayList = result.getParcelableArrayList("List_WalkDataInfo");
            if (parcelableArrayList != null) {
                return toPerHourList(parcelableArrayList);
            }
        }
        return null;
    }

    /**
     * Reads at most 150 per-day rows with lastSynTime < walkTime <= lastStepDayTime, ordered by
     * walkTime with the flag passed as true, starting at offset 0. Returns null when dbUtils or
     * the bundle is null, the table is missing, no rows match or the query throws.
     */
    public static Bundle loadWalkDataInfoPerHourInner(Bundle bundle) {
        if (dbUtils == null) {
            return null;
        }
        if (bundle == null) {
            return null;
        }
        long lastStepDayTime = bundle.getLong("lastStepDayTime");
        long lastSynTime = bundle.getLong("lastSynTime");
        try {
            if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                List list = dbUtils.findAll(Selector.from(WalkDataInfoPerHour.class).where("walkTime", "<=", Long.valueOf(lastStepDayTime)).and("walkTime", ">", Long.valueOf(lastSynTime)).orderBy("walkTime", true).limit(150).offset(0));
                if (list != null && list.size() != 0) {
                    boolean changed = false;
                    for (int i = 0; i < list.size(); i++) {
                        WalkDataInfoPerHour walkDataInfoPerHour = (WalkDataInfoPerHour) list.get(i);
                        // repair invalid values stored earlier
                        if (walkDataInfoPerHour.stepCount < 0) {
                            walkDataInfoPerHour.stepCount = 0;
                            changed = true;
                        }
                        if (Double.isInfinite(walkDataInfoPerHour.distance) || Double.isNaN(walkDataInfoPerHour.distance)) {
                            walkDataInfoPerHour.distance = NewPedometer.getInstance().calculateDistanceByHeight(appContext, walkDataInfoPerHour.stepCount);
                            changed = true;
                        }
                        if (Double.isInfinite(walkDataInfoPerHour.calories) || Double.isNaN(walkDataInfoPerHour.calories)) {
                            walkDataInfoPerHour.calories = NewPedometer.getInstance().calculateCaloriesByWeight(appContext, (float) walkDataInfoPerHour.calories);
                            changed = true;
                        }
                        if (changed) {
                            list.remove(i);
                            list.add(i, walkDataInfoPerHour);
                            changed = false;
                        }
                    }
                    ArrayList<WalkDataInfo> infoList = (ArrayList) toWalkDataInfoList(list);
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("List_WalkDataInfo", infoList);
                    return bundle2;
                }
                return null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Returns a new list in every case; a null or empty input gives an empty list, and each record
     * copies six fields.
     */
    private static List<WalkDataInfoPerHour> toPerHourList(List<WalkDataInfo> list) {
        List<WalkDataInfoPerHour> arrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (WalkDataInfo walkDataInfo : list) {
                WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
                walkDataInfoPerHour.calories = walkDataInfo.calories;
                walkDataInfoPerHour.distance = walkDataInfo.distance;
                walkDataInfoPerHour.stepCount = walkDataInfo.stepCount;
                walkDataInfoPerHour.walkTime = walkDataInfo.walkTime;
                walkDataInfoPerHour.walkDate = walkDataInfo.walkDate;
                walkDataInfoPerHour.targetStepCount = walkDataInfo.targetStepCount;
                arrayList.add(walkDataInfoPerHour);
            }
        }
        return arrayList;
    }

    /**
     * Inverse of toPerHourList with the same six fields; never returns null.
     */
    public static List<WalkDataInfo> toWalkDataInfoList(List<WalkDataInfoPerHour> list) {
        List<WalkDataInfo> arrayList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (WalkDataInfoPerHour walkDataInfoPerHour : list) {
                WalkDataInfo walkDataInfo = new WalkDataInfo();
                walkDataInfo.calories = walkDataInfoPerHour.calories;
                walkDataInfo.distance = walkDataInfoPerHour.distance;
                walkDataInfo.stepCount = walkDataInfoPerHour.stepCount;
                walkDataInfo.walkTime = walkDataInfoPerHour.walkTime;
                walkDataInfo.walkDate = walkDataInfoPerHour.walkDate;
                walkDataInfo.targetStepCount = walkDataInfoPerHour.targetStepCount;
                arrayList.add(walkDataInfo);
            }
        }
        return arrayList;
    }

    /**
     * Single-record copy of the same six fields; a null argument throws a NullPointerException.
     */
    public static WalkDataInfo toWalkDataInfo(WalkDataInfoPerHour walkDataInfoPerHour) {
        WalkDataInfo walkDataInfo = new WalkDataInfo();
        walkDataInfo.calories = walkDataInfoPerHour.calories;
        walkDataInfo.distance = walkDataInfoPerHour.distance;
        walkDataInfo.stepCount = walkDataInfoPerHour.stepCount;
        walkDataInfo.walkTime = walkDataInfoPerHour.walkTime;
        walkDataInfo.walkDate = walkDataInfoPerHour.walkDate;
        walkDataInfo.targetStepCount = walkDataInfoPerHour.targetStepCount;
        return walkDataInfo;
    }

    /**
     * Single-record copy into a new WalkDataInfoPerHour; a null argument throws a
     * NullPointerException.
     */
    public static WalkDataInfoPerHour toPerHour(WalkDataInfo walkDataInfo) {
        WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
        walkDataInfoPerHour.calories = walkDataInfo.calories;
        walkDataInfoPerHour.distance = walkDataInfo.distance;
        walkDataInfoPerHour.stepCount = walkDataInfo.stepCount;
        walkDataInfoPerHour.walkTime = walkDataInfo.walkTime;
        walkDataInfoPerHour.walkDate = walkDataInfo.walkDate;
        walkDataInfoPerHour.targetStepCount = walkDataInfo.targetStepCount;
        return walkDataInfoPerHour;
    }

    /**
     * The running sum is cast to long after each addition, so fractions are dropped step by step:
     * distances 1.6 and 1.6 give (long)1.6 = 1, then (long)(1 + 1.6) = 2, not 3.
     */
    public static long getTotalDistance(Context context, List<WalkDataInfo> list) {
        long total = 0L;
        if (list != null && list.size() > 0) {
            Iterator<WalkDataInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                total = (long) (total + iterator.next().distance);
            }
        }
        return total;
    }

    /**
     * Deletes per-day rows later than the start of the day after timeCheckStamp, or creates the
     * table when it is missing, inside one transaction ended in the finally block. Example: a
     * timeCheckStamp during day 10 gives nextDayTime at the start of day 11; a missing key reads
     * as 0. The result is true only when the transaction block did not throw.
     */
    public static Bundle updateWalkDataInfoPerHourInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("result", false);
        LogUtils.debug("updateWalkDataInfoPerHour");
        if (dbUtils != null) {
            if (bundle != null) {
                long nextDayTime = TimeUtil.getDayStart(bundle.getLong("timeCheckStamp")) + 86400000L;
                LogUtils.debug("updateWalkDataInfoPerHour() nextDayTime =" + nextDayTime);
                try {
                    WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
                    try {
                        dbUtils.beginTransaction();
                        if (dbUtils.tableExists(WalkDataInfoPerHour.class)) {
                            dbUtils.execNonQuery("DELETE FROM walkdata_hour WHERE walkTime > '" + nextDayTime + "';");
                            LogUtils.debug("updateWalkDataInfoPerHour : delete data done");
                        } else {
                            dbUtils.createTableIfNotExist(walkDataInfoPerHour.getClass());
                        }
                        dbUtils.setTransactionSuccessful();
                    } finally {
                        dbUtils.endTransaction();
                    }
                    bundle2.putBoolean("result", true);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return bundle2;
    }

    /**
     * Sends the given per-day records as WalkDataInfo; returns the Inner method's flag, or false
     * when the call fails.
     */
    public static boolean updatePerhourListFromXiaomi(Context context, List<WalkDataInfoPerHour> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("List_WalkDataInfo", (ArrayList) toWalkDataInfoList(list));
        Bundle result = callProvider(context, "updatePerhourListFromXiaomiInner", bundle);
        if (result != null) {
            return result.getBoolean("result");
        }
        return false;
    }

    /**
     * Answers false for a null bundle, a null dbUtils or an empty list. Each incoming record is
     * raised to the stored row of the same date when the stored step count is higher, then the
     * incoming list is saved; the answer is true unless an exception occurs.
     */
    public static Bundle updatePerhourListFromXiaomiInner(Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("result", false);
        if (bundle == null) {
            return bundle2;
        }
        bundle.setClassLoader(WalkDataInfo.class.getClassLoader());
        List parcelableArrayList = bundle.getParcelableArrayList("List_WalkDataInfo");
        if (dbUtils == null) {
            return bundle2;
        }
        if (parcelableArrayList == null || parcelableArrayList.isEmpty()) {
            return bundle2;
        }
        List<WalkDataInfoPerHour> xiaomiList = toPerHourList(parcelableArrayList);
        try {
            long syncStartTime = TimeUtil.getStartMinus7Days();
            long currentTimeMillis = System.currentTimeMillis();
            Bundle bundle3 = new Bundle();
            bundle3.putLong("lastStepDayTime", currentTimeMillis);
            bundle3.putLong("lastSynTime", syncStartTime);
            Bundle loaded = loadWalkDataInfoPerHourInner(bundle3);
            ArrayList loadedList = null;
            if (loaded != null) {
                loaded.setClassLoader(WalkDataInfo.class.getClassLoader());
                loadedList = loaded.getParcelableArrayList("List_WalkDataInfo");
            }
            // toPerHourList turns a null load into an empty list, so with no stored week the
            // incoming records are saved unchanged.
            List<WalkDataInfoPerHour> storedList = toPerHourList(loadedList);
            if (!(storedList == null || storedList.isEmpty())) {
                if (storedList.size() < 7) {
                    storedList = fillPerHourDays(storedList, syncStartTime + 86400000L, syncStartTime + 691200000L);
                }
                for (WalkDataInfoPerHour walkDataInfoPerHour : xiaomiList) {
                    for (WalkDataInfoPerHour walkDataInfoPerHour2 : storedList) {
                        if (walkDataInfoPerHour.walkDate.equals(walkDataInfoPerHour2.walkDate) && walkDataInfoPerHour2.stepCount > walkDataInfoPerHour.stepCount) {
                            walkDataInfoPerHour.stepCount = walkDataInfoPerHour2.stepCount;
                            walkDataInfoPerHour.walkTime = walkDataInfoPerHour2.walkTime;
                            walkDataInfoPerHour.calories = walkDataInfoPerHour2.calories;
                            walkDataInfoPerHour.distance = walkDataInfoPerHour2.distance;
                        }
                    }
                }
            }
            dbUtils.saveOrUpdateAll(xiaomiList);
            bundle2.putBoolean("result", true);
            return bundle2;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            bundle2.putBoolean("result", false);
            return bundle2;
        }
    }

    // Returns one hourly entry per day between beginTime and endTime, creating empty ones where missing.
    private static List<WalkDataInfoPerHour> fillPerHourDays(List<WalkDataInfoPerHour> list, long beginTime, long endTime) {
        // Like fillDays, but the end day is not counted: beginTime on day 2 and endTime on day 9
        // give (start of day 9 - start of day 2) / one day = 7 entries, days 2 to 8.
        if (beginTime > endTime) {
            return list;
        }
        long dayStart = TimeUtil.getDayStart(beginTime);
        int dayCount = (int) ((TimeUtil.getDayStart(endTime) - dayStart) / 86400000L + 0.5);
        if (dayCount <= 0) {
            return list;
        }
        List<WalkDataInfoPerHour> arrayList = new ArrayList<>();
        // A list with at least dayCount entries is returned as is, without checking its dates.
        if (list != null && dayCount <= list.size()) {
            return list;
        }
        int i = 0;
        while (i < dayCount) {
            arrayList.add(findOrCreatePerHourDay(list, dayStart));
            i++;
            dayStart += 86400000L;
        }
        return arrayList;
    }

    /**
     * Same lookup as findOrCreateDay for per-day records: first entry whose walkDate equals the
     * formatted date, otherwise a new zero record with target 0.
     */
    private static WalkDataInfoPerHour findOrCreatePerHourDay(List<WalkDataInfoPerHour> list, long walkTime) {
        String walkDate = TimeUtil.formatDate(walkTime);
        if (list != null && list.size() > 0) {
            for (WalkDataInfoPerHour walkDataInfoPerHour : list) {
                if (walkDate.equals(walkDataInfoPerHour.walkDate)) {
                    return walkDataInfoPerHour;
                }
            }
            WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
            walkDataInfoPerHour.calories = 0.0d;
            walkDataInfoPerHour.distance = 0.0d;
            walkDataInfoPerHour.stepCount = 0;
            walkDataInfoPerHour.walkTime = walkTime;
            walkDataInfoPerHour.targetStepCount = 0;
            walkDataInfoPerHour.walkDate = walkDate;
            return walkDataInfoPerHour;
        }
        WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
        walkDataInfoPerHour.calories = 0.0d;
        walkDataInfoPerHour.distance = 0.0d;
        walkDataInfoPerHour.stepCount = 0;
        walkDataInfoPerHour.walkTime = walkTime;
        walkDataInfoPerHour.targetStepCount = 0;
        walkDataInfoPerHour.walkDate = walkDate;
        return walkDataInfoPerHour;
    }
}
