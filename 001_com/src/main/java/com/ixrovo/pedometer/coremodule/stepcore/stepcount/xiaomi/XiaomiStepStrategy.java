/*
 * Reads per-day step totals from a step content provider and turns them into WalkDataInfoPerHour
 * entries. isStepApiAvailable probes the provider and caches the answer in a static state value.
 * getWalkDataForWeek runs one summing query per day through queryFirstStep, converts the hits with
 * toWalkDataList, and pads absent days through fillMissingDays and findOrCreateDay. Distance and
 * calories come from the NewPedometer singleton. loadWalkDataAsync runs the week query on
 * JKThreadPool and hands the result to a StepsTaskListener; getTodayWalkData does the same query
 * for the current day only.
 */
package com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.util.Logger;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class XiaomiStepStrategy {

    // 判断是否支持小米后台计步的api
    private static int stepApiState = 0; // 0: uncheck 1:available 2:unavailable

    /**
     * Once stepApiState is 1 or 2, the answer is returned without querying again. A device that
     * fails the EnvironmentDetector check, or a null context, fixes the state at unavailable for
     * as long as the class stays loaded.
     */
    public static boolean isStepApiAvailable(Context context) {
        if (0 != stepApiState) {
            return (1 == stepApiState);
        }

        // 仅在小米设备上查询
        if (!EnvironmentDetector.isXiaomiDevice() || context == null) {
            stepApiState = 2;
            return false;
        }

        try {
            // This is a probe query. Any cursor with at least one column marks the API available,
            // whether or not it holds rows.
            Cursor cursor = context.getContentResolver().query(Steps.CONTENT_URI, Steps.PROJECTION, null, null, "_id asc");
            if (null == cursor) {
                stepApiState = 2;
            } else {
                if (cursor.getColumnCount() > 0) {
                    stepApiState = 1;
                } else {
                    stepApiState = 2;
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            // If the query throws, stepApiState stays 0. This call then returns false, and the
            // next call probes again.
            ThrowableExtension.printStackTrace(e);
        }

        return (stepApiState == 1);
    }

    /**
     * Returns the first row, in _id order, whose end time is nonzero, carrying the summed steps of
     * the whole selection. It returns null for a null context, a null cursor, no usable row, or
     * any exception. Once a cursor is obtained, the finally block closes it.
     */
    private static Step queryFirstStep(Context context, String selections, String[] selectionArgs) {
        if (null == context)
            return null;

        try {
            Cursor cursor = context.getContentResolver()
                    .query(Steps.CONTENT_URI, Steps.PROJECTION_WITH_SUM, selections, selectionArgs, "_id asc");

            if (null == cursor)
                return null;

            try {
                if (cursor.moveToFirst()) {
                    do {
                        // The column indexes follow the order of PROJECTION_WITH_SUM; index 5 is
                        // the sum(_steps) alias.
                        Step step = new Step(
                                cursor.getInt(0), //rowID
                                cursor.getLong(1), //BeginTime
                                cursor.getLong(2), // EndTime
                                cursor.getInt(3),
                                cursor.getInt(4),
                                cursor.getInt(5) //sumOfSteps
                        );

                        // Rows with end time 0 have an empty walk date and are skipped.
                        if( !TextUtils.isEmpty(step.getWalkDate())) {
                            return step;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /** 获取最近7天每一天的步数数据
     * @param context
     * @return 没有数据时返回null
     */
    public static List<WalkDataInfoPerHour> getWalkDataForWeek(Context context) {

        if(null == context) return null;

        try {

            // The window starts one day (86,400,000 ms) after TimeUtil.getStartMinus7Days() and
            // spans 604,800,000 ms. Day i runs from todayStart + i·86,400,000 to todayStart +
            // (i+1)·86,400,000; for example, i = 6 ends exactly at todayStart + 604,800,000.
            long todayStart = TimeUtil.getStartMinus7Days() + 86400000L;

            LinkedList<Step> rev = new LinkedList<Step>();
            String start = "";
            String end = "";
            for (int i = 0; i < 7; i++) {
                start = "" + (todayStart + (i * 86400000L));
                end = "" + (todayStart + ((i + 1) * 86400000L));
                // Both bounds are strict, so a record whose begin time equals a day's start is not
                // matched here. getTodayWalkData lowers its bound by 1 ms for that case.
                String selections = "_begin_time>? AND _end_time<? AND _end_time NOT NULL";
                String[] selectionArgs = new String[]{start, end};
                // Each day gets its own query, so each sum covers only that day's records. A day
                // with no usable row adds nothing to rev, and fillMissingDays later fills that
                // gap.
                Step step = queryFirstStep(context.getApplicationContext(), selections, selectionArgs);
                if (null != step) {
                    Logger.info(step.toString() + "\n");
                    rev.add(step);
                }
            }

            List<WalkDataInfoPerHour> walkDataList = toWalkDataList(context.getApplicationContext(), rev);
            // If no day had data, the method returns null rather than seven zero entries.
            // Otherwise, fillMissingDays pads the list over the same seven-day span.
            if (null != walkDataList && walkDataList.size() > 0) {
                return  fillMissingDays(walkDataList, todayStart, todayStart + 604800000L);
            } else {
                return null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * The context must be non-null, because getApplicationContext is called on it before
     * queryFirstStep's own null check. The lower bound todayStart-1 lets the strict comparison
     * include a record that begins exactly at midnight.
     */
    public static WalkDataInfoPerHour getTodayWalkData(Context context) {

        long todayStart = TimeUtil.getDayStart(System.currentTimeMillis());

        // 起始减1，使 _begin_time>? 包含0点开始的记录
        String[] selectionArgs = new String[] {String.valueOf(todayStart-1), String.valueOf(todayStart+86400000L)};
        String selections = "_begin_time>? AND _end_time<? AND _end_time NOT NULL";

        Step step = queryFirstStep(context.getApplicationContext(), selections, selectionArgs);
        if (null != step) {
            Logger.info(step.toString() + "\n");
            return toWalkData(context.getApplicationContext(), step);
        }

        return null;
    }

    /**
     * Maps each Step to a WalkDataInfoPerHour, keeping the order of rev. Distance is computed from
     * the summed step count, and calories from that distance. It returns null for null or empty
     * input, which getWalkDataForWeek turns into a null result.
     */
    private static List<WalkDataInfoPerHour> toWalkDataList(Context context, LinkedList<Step> rev) {

        if(null == rev || rev.isEmpty()) return null;

        List<WalkDataInfoPerHour> walkDataInfoPerHourList = new ArrayList();
        for (Step step : rev) {
            WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
            walkDataInfoPerHour.walkDate = step.getWalkDate();
            walkDataInfoPerHour.stepCount = step.getSumSteps();
            walkDataInfoPerHour.walkTime = step.getEndTime();
            walkDataInfoPerHour.distance = NewPedometer.getInstance().calculateDistanceByHeight(context, step.getSumSteps());
            walkDataInfoPerHour.calories = NewPedometer.getInstance().calculateCaloriesByWeight(context, (float) walkDataInfoPerHour.distance);
            walkDataInfoPerHourList.add(walkDataInfoPerHour);
        }

        return walkDataInfoPerHourList;
    }

    /**
     * Converts a single Step with the same field mapping as toWalkDataList; a null step gives
     * null.
     */
    private static WalkDataInfoPerHour toWalkData(Context context, Step walkData) {

        if(null == walkData) return null;

        WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
        walkDataInfoPerHour.walkDate = walkData.getWalkDate();
        walkDataInfoPerHour.stepCount = walkData.getSumSteps();
        walkDataInfoPerHour.walkTime = walkData.getEndTime();
        walkDataInfoPerHour.distance = NewPedometer.getInstance().calculateDistanceByHeight(context, walkDataInfoPerHour.stepCount);
        walkDataInfoPerHour.calories = NewPedometer.getInstance().calculateCaloriesByWeight(context, (float) walkDataInfoPerHour.distance);

        return  walkDataInfoPerHour;
    }

    /** 补齐时间范围内每一天的数据，缺少的天默认为0
     * @param walkDataInfoPerDays 查出来的数据，若少于应有天数，则尝试补齐
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 返回补齐后的数据
     */
    private static List<WalkDataInfoPerHour> fillMissingDays(List<WalkDataInfoPerHour> walkDataInfoPerDays, long startTime, long endTime) {

        if (startTime > endTime) return walkDataInfoPerDays;

        int hasDays = 0; //应有的天数

        long firstDate = TimeUtil.getDayStart(startTime); //返回第一天对应的0点时间戳

        //计算应该有的天数
        hasDays = (int)((TimeUtil.getDayStart(endTime)- firstDate)/86400000L + 0.5);

        if (hasDays <= 0) return walkDataInfoPerDays;

        List<WalkDataInfoPerHour> walkDataInfoPerHourList = new ArrayList();

        // Padding happens only when fewer entries than days were found. If the list already has
        // hasDays entries or more, it is returned unchanged.
        if (null == walkDataInfoPerDays || (hasDays > walkDataInfoPerDays.size())) {
            // 补齐 walkDataInfoPerHourList.size() -> hasDays

            for (int i = 0; i < hasDays; i++) {
                // Each day is looked up by its formatted date, so the output is in day order from
                // firstDate, with a zero entry for any day without data.
                walkDataInfoPerHourList.add(findOrCreateDay(walkDataInfoPerDays, firstDate));
                firstDate = firstDate + 86400000L;
            }
        }else {
            return walkDataInfoPerDays;
        }

        return walkDataInfoPerHourList;
    }

    /** 查找某天的目标数据
     * @param walkDataList 数据集
     * @param walkTime 对应日期的0点时间戳
     * @return 找到目标数据，没找到返回空数据
     */
    private static WalkDataInfoPerHour findOrCreateDay(List<WalkDataInfoPerHour> walkDataList, long walkTime) {
        // An entry matches when its walkDate equals this formatted date. That walkDate comes from
        // the Step end time, so both sides use TimeUtil.formatDate; the first match wins.
        String strDate = TimeUtil.formatDate(walkTime);

        if (walkDataList != null && walkDataList.size() > 0) {
            for (WalkDataInfoPerHour obj : walkDataList) {
                if (strDate.equals(obj.walkDate)) {
                    //find target data;
                    return obj;
                }
            }

            //not found.
            WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
            // A day without data gets a zero entry whose walkTime is that day's start, not a
            // record end time.
            walkDataInfoPerHour.calories = 0;
            walkDataInfoPerHour.distance = 0;
            walkDataInfoPerHour.stepCount = 0;
            walkDataInfoPerHour.walkTime = walkTime;
            walkDataInfoPerHour.targetStepCount = 0;
            walkDataInfoPerHour.walkDate = strDate;
            return walkDataInfoPerHour;
        }
        
        // Builds the same zero entry as above when the list is null or empty.
        WalkDataInfoPerHour walkDataInfoPerHour = new WalkDataInfoPerHour();
        walkDataInfoPerHour.calories = 0;
        walkDataInfoPerHour.distance = 0;
        walkDataInfoPerHour.stepCount = 0;
        walkDataInfoPerHour.walkTime = walkTime;
        walkDataInfoPerHour.targetStepCount = 0;
        walkDataInfoPerHour.walkDate = strDate;

        return walkDataInfoPerHour;
    }

    /**
     * The listener gets either a non-empty list or null. A null context reports null at once on
     * the caller's thread. Otherwise, the query and the callback both run inside the Runnable
     * given to JKThreadPool.executeOriginThread.
     */
    public static void loadWalkDataAsync(final Context context, final StepsTaskListener listener) {

        try {
            if (null == context) {
                if (null != listener) {
                    listener.onResult(null);
                }

                return;
            }

            JKThreadPool.getInstance().executeOriginThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        // 每天统计总步数
                        List<WalkDataInfoPerHour> walkDataList = XiaomiStepStrategy.getWalkDataForWeek(context);
                        if (null != walkDataList && walkDataList.size() > 0) {
                            if (null != listener) {
                                listener.onResult(walkDataList);
                            }
                        } else {
                            if (null != listener) {
                                listener.onResult(null);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        if (null != listener) {
                            listener.onResult(null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Reached if submitting the task throws; the listener then gets null on the caller's
            // thread.
            if (null != listener) {
                listener.onResult(null);
            }
        }
    }


    /**
     * A null argument means no data or an error. An empty list is never passed.
     */
    public interface StepsTaskListener {
        void onResult(List<WalkDataInfoPerHour> walkDataList);
    }
}
