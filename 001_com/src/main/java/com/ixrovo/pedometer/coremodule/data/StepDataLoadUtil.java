/*
 * Loads, refreshes and uploads pedometer walk data, checks the device clock against a server time
 * window, and keeps a short per-day record of step-service crashes. The load path runs
 * doStartLoadData, optionally imports hourly data from an external step API into the database
 * first, then runs loadStepDataDefault, updateData on a JKThreadPool thread, and checkAndSyncData.
 * checkAndSyncData hands type 18 to syncWalkDataToServer. Outcomes travel through
 * PedometerNetDataListener.onResult, with false on a null context or a caught exception. State is
 * shared through SharedPreferenceUtil files, SecurePreferencesUtil and StepDBManger.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.pedometer.coremodule.data.model.StepAlgorithmParam;
import com.ixrovo.pedometer.coremodule.data.model.StepServiceCrashInfo;
import com.ixrovo.pedometer.coremodule.data.model.TimestampInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.Pedometer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepDataLoadUtil {



    /**
     * Entry point of the load chain. useXiaomiCheck decides whether external-API hourly data is
     * imported into the database before the default load runs. A null context, or an exception
     * thrown on this thread, reports false at once.
     */
    static void doStartLoadData(final Context context, final int type, final PedometerNetDataListener listener
            , final boolean useXiaomiCheck) {
        try {
            if (context == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            if (useXiaomiCheck) {
                loadDataWithXiaomiCheck(context, type, listener);
            } else {
                loadStepDataDefault(context, type, listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    private static void loadStepDataDefault(final Context context,
                                            final int type,
                                            final PedometerNetDataListener listener) {
        try {
            if (context == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            // Passes isNetRequest as true, which selects the path in updateData that may save the
            // current hourly data before syncing.
            updateData(context, type, listener, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    /**
     * Does its work on a JKThreadPool thread, so the listener is called from that thread or a
     * later callback, not from the caller. The outer catch only covers failures while submitting
     * the Runnable.
     */
    public static void updateData(final Context context,
                                  final int type,
                                  final PedometerNetDataListener listener, final boolean isNetRequest) {
        try {
            JKThreadPool.getInstance().executeOriginThread(new Runnable() {
                @Override
                public void run() {
                    if(context == null){
                        if (listener != null) {
                            listener.onResult(false);
                        }
                        return;
                    }
                    // Compared below with TimeUtil.getDayStart of the current time; a missing key
                    // reads as -1 and fails the > 0 test.
                    final long mLastStepDayTime = SharedPreferenceUtil.getLong(SharedPreferenceUtil.LOG_STATUS,context,SharedPreferenceUtil.DAYTIME);
                    LogUtils.debug("PedometerDataNet,updateData mLastStepDayTime=" + mLastStepDayTime);
                    if (isNetRequest == true) {
                        // When the stored day is set and differs from today, syncing runs without
                        // first saving hourly data. When it is unset or equal to today, execution
                        // falls through to the save below. A non-network request always skips the
                        // save.
                        if (mLastStepDayTime > 0) {
                            long todayStartTime = TimeUtil.getDayStart(System.currentTimeMillis());
                            if (todayStartTime != mLastStepDayTime) {
                                checkAndSyncData(context, type, listener);
                                return;
                            }
                        }
                    }else{
                        checkAndSyncData(context, type, listener);
                        return;
                    }


                    // Sync waits for the hourly save to succeed; a failed save reports false and
                    // nothing is uploaded.
                    Pedometer.getInstance().saveWalkDataInfoPerHour(new StepDBManger.SaveWalkDataInfoPerHourTaskListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                checkAndSyncData(context, type, listener);
                            } else {
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                            }
                        }
                    });

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }


    public static void syncWalkDataToServer(final Context context, final PedometerNetDataListener listener) {
        try {

            JKThreadPool.getInstance().executeOriginThread(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                        return;
                    }

                    // The upload window runs from the start of the last sync's day (or a 7-day
                    // fallback) to the end of today; see getBeginTime and getEndTime.
                    final long mLastSyncTime = SharedPreferenceUtil.getLong(SharedPreferenceUtil.LOG_STATUS,context,SharedPreferenceUtil.LAST_SYN_TIME);
                    final long currentTime = System.currentTimeMillis();
                    final long mEndTime = getEndTime(currentTime, mLastSyncTime);
                    final long beginTime = getBeginTime(currentTime, mLastSyncTime);
                    LogUtils.debug("PedometerDataNet,updateData beginTime-" + beginTime + ",mEndTime-" + mEndTime);
                    StepDBManger.LoadWalkDataInfoPerHourTask task = new StepDBManger.LoadWalkDataInfoPerHourTask(mEndTime, beginTime, new StepDBManger.LoadWalkDataInfoListTaskListener() {
                        @Override
                        public void onResult(List<WalkDataInfo> result) {

                            // A null or empty result counts as success: there is nothing to
                            // upload, so the listener gets true.
                            if (result != null && result.size() > 0) {
                                PedoCoreDataRequest.saveOrUpdateBatchWalkData(context, currentTime, result, listener);
                            } else {
                                LogUtils.error("PedometerDataNet saveOrUpdateBatchPersonalWalkData data is null");

                                if (listener != null) {
                                    listener.onResult(true);
                                }
                            }

                        }
                    });
                    // Runs on AsyncTask's shared thread pool rather than the serial default
                    // executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    private static void loadDataWithXiaomiCheck(final Context context,
                                                final int type,
                                                final PedometerNetDataListener listener) {
        try {
            if (context == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }

            // When the external step API is unavailable, the default load runs directly. Otherwise
            // it runs from the import's onComplete callback, whatever the import's outcome.
            if (XiaomiStepStrategy.isStepApiAvailable(context)) {
                getDataFromXiaomiApi(context, new Pedometer.XiaomiAPiCallBack() {
                    @Override
                    public void onComplete() {
                        StepDataLoadUtil.loadStepDataDefault(context, type, listener);
                    }
                });
            } else {
                loadStepDataDefault(context, type, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public static void checkAndSyncData(Context context, int type, PedometerNetDataListener listener) {
        try {
            if (context == null) {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            // 只有此请求类型需要把数据同步到服务器
            if (type == 18) {
                StepDataLoadUtil.syncWalkDataToServer(context, listener);
            } else {
                if (listener != null) {

                    // Non-upload request types end the chain successfully here, with nothing
                    // further done.
                    listener.onResult(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    /**
     * Calls callBack.onComplete on a null context, on empty results, after the database update
     * whatever its result, and on exceptions caught here, so the load chain continues in each of
     * these cases.
     */
    private static void getDataFromXiaomiApi(final Context context, final Pedometer.XiaomiAPiCallBack callBack) {
        try {
            if (context == null) {
                if (callBack != null) {
                    callBack.onComplete();
                }
                return;
            }
            XiaomiStepStrategy.loadWalkDataAsync(context, new XiaomiStepStrategy.StepsTaskListener() {
                @Override
                public void onResult(List<WalkDataInfoPerHour> result) {
                    if (result != null && !result.isEmpty()) {
                        LogUtils.debug("PedometerDataNet getDataFromXiaoMiApi : seven daydate save to db");
                        // Hands the imported hourly list to a database task on AsyncTask's thread
                        // pool; its boolean result is not checked before continuing.
                        StepDBManger.updatePerhourListFromXiaoMiApiTask task = new StepDBManger.updatePerhourListFromXiaoMiApiTask(result, new StepDBManger.updatePerhourListFromXiaomiTaskListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (callBack != null) {
                                    callBack.onComplete();
                                }
                            }
                        });
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } else {

                        LogUtils.debug("PedometerDataNet getDataFromXiaoMiApi : empty");
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onComplete();
            }

        }

    }


    /**
     * Requests the server's accepted time window and compares the device clock with it. It then
     * broadcasts action_time_check_result_ok or action_time_check_result_ko and updates
     * Pedometer's time-correct and request-success flags. Nothing happens for a null context. On a
     * request error only the request-success flag is cleared, with no broadcast.
     */
    public static void checkServerTime(final Context context) {
        if(context == null){
            return;
        }


        OnApiResultListener checkTimeListener = new OnApiResultListener() {

            @Override
            public void onSuccess(Object response) {
                // A null response marks the request as failed, yet still broadcasts the ok action
                // and sets the time as correct.
                if (response == null) {
                    LogUtils.error("accept: apiResponse maybe null!");

                    Pedometer.getInstance().setTimeCheckRequestSuccess(false);
                    LogUtils.info("Pedometer wrong time stamp result ACTION_TIME_CHECK_RESULT_OK");
                    Intent timeOK = new Intent(
                            "action_time_check_result_ok");
                    context.sendBroadcast(timeOK);
                    Pedometer.getInstance().setTimeCorrect( true);
                    return;
                }

                // A non-null response of any other type is ignored: no flag changes and no
                // broadcast.
                if (response instanceof TimestampInfo) {
                    Pedometer.getInstance().setTimeCheckRequestSuccess(true);
                    TimestampInfo timestampInfo = (TimestampInfo) response;
                    // An inverted window cannot be checked, so it is not saved and the clock is
                    // reported correct.
                    if (timestampInfo.maxFaultTime < timestampInfo.minFaultTime) {
                        LogUtils.info("Pedometer wrong time stamp result ACTION_TIME_CHECK_RESULT_OK");
                        Intent timeOK = new Intent(
                                "action_time_check_result_ok");
                        context.sendBroadcast(timeOK);
                        Pedometer.getInstance().setTimeCorrect( true);
                        return;
                    }

                    // Saved to the OTHERS file before the comparison, so the window persists
                    // whatever the result.
                    SharedPreferenceUtil.putLong(SharedPreferenceUtil.OTHERS,context,SharedPreferenceUtil.TIME_STAMP_BEGIN,timestampInfo.minFaultTime);

                    SharedPreferenceUtil.putLong(SharedPreferenceUtil.OTHERS,context,SharedPreferenceUtil.TIME_STAMP_END,timestampInfo.maxFaultTime);
                    LogUtils.info("saveTimeCheckResult as:begin= " + timestampInfo.minFaultTime + ",end=" + timestampInfo.maxFaultTime);


                    long currentTime = System.currentTimeMillis();
                    // Bounds are inclusive: with minFaultTime 1000 and maxFaultTime 2000, a
                    // current time of 2000 is ok and 2001 is ko.
                    if (currentTime >= timestampInfo.minFaultTime && currentTime <= timestampInfo.maxFaultTime) {
                        LogUtils.info("Pedometer ACTION_TIME_CHECK_RESULT_OK");
                        Intent timeOK = new Intent(
                                "action_time_check_result_ok");
                        context.sendBroadcast(timeOK);
                        Pedometer.getInstance().setTimeCorrect( true);
                    } else {
                        LogUtils.info("Pedometer ACTION_TIME_CHECK_RESULT_KO");
                        Intent timeKO = new Intent(
                                "action_time_check_result_ko");
                        context.sendBroadcast(timeKO);
                        Pedometer.getInstance().setTimeCorrect( false);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.error("saveTimeCheckResult request result-" + errorMessage);
                Pedometer.getInstance().setTimeCheckRequestSuccess(false);
            }
        };
        new PedoCoreApiRequest(context).getTimestamp2(checkTimeListener);
    }


    /**
     * Keeps one entry per date, stored as a Gson JSON list under STEP_SERVICE_CRASH in the
     * LOG_STATUS file.
     */
    public static void setStepServiceCrashInfo(Context context, int state) {
        if (context == null) {
            return;
        }
        /**
         * 记录最近10天的状态，超过10天剔除最老的记录；
         * 同一天只保留一条记录，出现crash状态时更新为最新状态
         */
        try {
            StepServiceCrashInfo crashInfo = new StepServiceCrashInfo();
            crashInfo.time = System.currentTimeMillis();
            crashInfo.state = state;
            crashInfo.date = TimeUtil.formatDate(crashInfo.time);
            List<StepServiceCrashInfo> crashInfoList = new ArrayList<>();
            String crashInfoListStr = SharedPreferenceUtil.getString(SharedPreferenceUtil.LOG_STATUS,context,SharedPreferenceUtil.STEP_SERVICE_CRASH);
            // A missing key reads as null and an empty string as itself; both start a fresh list
            // holding only today's entry.
            if (TextUtils.isEmpty(crashInfoListStr)) {
                crashInfoList.add(crashInfo);

            } else {
                crashInfoList = new Gson().fromJson(crashInfoListStr, new TypeToken<List<StepServiceCrashInfo>>() {
                }.getType());

                if (!crashInfoList.isEmpty()) {
                    //超过10天 剔除最老的纪录
                    if (crashInfoList.size() >= 10 && !(crashInfoList.get(0).date.equals(crashInfo.date))) {
                        // Drops index 0 only when the list already has at least 10 entries and
                        // index 0 is not today's. With exactly 10 older entries and a new date,
                        // one is removed and today's is added, leaving 10. Only one entry is
                        // removed per call.
                        crashInfoList.remove(0);
                    }
                    boolean hasFind = false;
                    for (int i = 0; i < crashInfoList.size(); i++) {
                        final StepServiceCrashInfo info = crashInfoList.get(i);
                        if (info.date.equals(crashInfo.date)) {
                            hasFind = true;
                            // Only state 1 overwrites an existing entry for the same date, so once
                            // a crash is recorded for a day, a later state other than 1 leaves it
                            // in place.
                            if (crashInfo.state == 1) {
                                info.state = crashInfo.state;
                                info.time = crashInfo.time;
                            }
                            break;
                        }
                    }
                    if (!hasFind) {
                        crashInfoList.add(crashInfo);
                    }
                } else {

                    crashInfoList.add(crashInfo);
                }

            }
            if (!crashInfoList.isEmpty()) {
                // Sorted by StepServiceCrashInfo's natural ordering before saving, so the eviction
                // above removes whatever sits first in that ordering.
                Collections.sort(crashInfoList);
                String result = new Gson().toJson(crashInfoList);
                SharedPreferenceUtil.putLogStatusString(context,SharedPreferenceUtil.STEP_SERVICE_CRASH,result);
                LogUtils.info("setStepServiceCrashInfo result-" + result);

            }
        } catch (Exception e) {
            // On any exception, including a malformed stored string, the stored list is left
            // unchanged.
            e.printStackTrace();
        }


    }


    /**
     * Sends a "step_service_crash" analytics event with the scene and, when an exception is given,
     * its full stack trace as "msg". An empty action or a null context sends nothing, and
     * analytics failures are printed and swallowed.
     */
    private static void reportStepServiceCrash(Context context, String crashAction, Exception crashException) {
        try {
            if(context == null) {
                return;
            }
            if (TextUtils.isEmpty(crashAction)) {
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("scene", crashAction);
            if (crashException != null) {
                map.put("msg", Log.getStackTraceString(crashException));
            }

            ServiceManager.get().getAnalysisService().onEventMap(context, "step_service_crash", null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void recordStepServiceCrash(Context context, String crashAction, Exception crashException) {
        if(context == null){
            return;
        }
        if (!TextUtils.isEmpty(crashAction)) {
            reportStepServiceCrash(context, crashAction, crashException);
        }
        // Runs even when crashAction is empty, so every call with a non-null context records state
        // 1 for today.
        setStepServiceCrashInfo(context, 1);

    }



    /**
     * Returns today's count from the secure cache only when startTime's day start equals the
     * stored DAYTIME. Otherwise, or when the cached value is zero or reading it fails, it falls
     * back to the database.
     */
    public static double getStepCount( Context context,long startTime, String calledmethod) {
        if(context == null){
            return 0;
        }
        double stepCount = 0;
        try {
            stepCount = SecurePreferencesUtil.loadStepsCount(context);
            long daytime = SharedPreferenceUtil.getLong(SharedPreferenceUtil.LOG_STATUS,context,SharedPreferenceUtil.DAYTIME);
            // A non-positive startTime, or a missing DAYTIME (read as -1), discards the cached
            // value. Example: with DAYTIME D, a startTime within the day starting at D and a cache
            // of 4200, the result is 4200. A startTime in the next day gives 0 and a database
            // lookup.
            if (startTime > 0 && daytime > 0) {
                long todayStartTime = TimeUtil.getDayStart(startTime);
                if (todayStartTime != daytime) {
                    stepCount = 0;
                }
            } else {
                stepCount = 0;
            }

            if (stepCount <= 0) {
                stepCount = getStepCountFromDb( context, startTime, calledmethod);
            } else {
                // A positive cached count on a "get" call is reported with type "empty".
                if (!TextUtils.isEmpty(calledmethod) && calledmethod.equals("get")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("scene", calledmethod);
                    map.put("user_step", stepCount);
                    map.put("type", "empty");
                    ServiceManager.get().getAnalysisService().onEventMap( context, "step_service_data_exception", null, map);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception, from the cache, the preferences or the analytics call, falls back to
            // the database lookup.
            stepCount = getStepCountFromDb(context, startTime, calledmethod);
        }
        return stepCount;
    }


    /**
     * Looks up the day containing startTime, first in the per-hour list and, only if that returns
     * nothing, in the WalkDataInfo list, taking stepCount from the first returned row. A startTime
     * of 0 skips both queries and yields 0.
     */
    private static double getStepCountFromDb(Context context,long startTime, String calledmethod) {
        if(context == null){
            return 0;
        }
        double stepCount = 0;

        try {
            if (startTime != 0) {
                long todayStartTime = TimeUtil.getDayStart(startTime);
                // 86400000L 为一天的毫秒数
                long todayEndTime = todayStartTime + 86400000L - 1;
                // The range runs from the day start to its last millisecond, for example from day
                // start D to D + 86,399,999.
                List<WalkDataInfoPerHour> walkDataInfoPerHourList = StepDBManger.queryWalkDataInfoPerHourList(todayStartTime, todayEndTime);
                if (walkDataInfoPerHourList != null && walkDataInfoPerHourList.size() > 0) {
                    if (walkDataInfoPerHourList.size() >= 1) {
                        stepCount = walkDataInfoPerHourList.get(0).stepCount;
                    }
                } else {
                    List<WalkDataInfo> infoList = StepDBManger.queryWalkDataInfoList(todayStartTime, todayEndTime);
                    if (infoList != null && infoList.size() > 0) {
                        if (infoList.size() >= 1) {
                            stepCount = infoList.get(0).stepCount;
                        }
                    }
                }
            }

            // Without a calledmethod, no analytics event is sent and the count is returned as is.
            if (TextUtils.isEmpty(calledmethod)) {
                return stepCount;
            }

            // A positive database count is reported with type "xml"; a count of zero sends
            // nothing.
            if (stepCount > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("scene", calledmethod);
                map.put("user_step", stepCount);
                map.put("type", "xml");
                ServiceManager.get().getAnalysisService().onEventMap(context, "step_service_data_exception", null, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(calledmethod)) {
                return stepCount;
            }


            // On failure, the count found so far (possibly 0) is reported with type "db" and still
            // returned.
            Map<String, Object> map = new HashMap<>();
            map.put("scene", calledmethod);
            map.put("user_step", stepCount);
            map.put("type", "db");
            ServiceManager.get().getAnalysisService().onEventMap(context, "step_service_data_exception", null, map);


        }
        return stepCount;
    }



    /**
     * With no previous sync (a value of 0 or less, including the -1 missing default), or a last
     * sync not earlier than now, the window starts at getDayStartDaysAgo(now, 7). Otherwise it
     * starts at the beginning of the last sync's day. Returns 0 if TimeUtil throws.
     */
    private static long getBeginTime(long currentTimeStamp, long lastSyncTime) {
        long beginTime = 0;
        try {
            if (lastSyncTime <= 0) {
                beginTime = TimeUtil.getDayStartDaysAgo(currentTimeStamp, 7);
            } else {
                if (currentTimeStamp > lastSyncTime) {
                    beginTime = TimeUtil.getDayStart(lastSyncTime);
                } else {
                    beginTime = TimeUtil.getDayStartDaysAgo(currentTimeStamp, 7);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beginTime;
    }

    /**
     * Every branch gives the last millisecond of the current day. When the last sync is on the
     * same day, its day start equals today's, so D + 86,399,999 is produced in each case. Returns
     * 0 if TimeUtil throws.
     */
    private static long getEndTime(long currentTimeStamp, long lastSyncTime) {
        long endTime = 0;
        try {
            if (lastSyncTime <= 0 || currentTimeStamp > lastSyncTime) {
                endTime = TimeUtil.getDayStart(currentTimeStamp) + 86400000L - 1;
            } else if (currentTimeStamp <= lastSyncTime) {
                long last = TimeUtil.getDayStart(lastSyncTime);
                long current = TimeUtil.getDayStart(currentTimeStamp);
                if (last == current) {
                    endTime = TimeUtil.getDayStart(lastSyncTime) + 86400000L - 1;
                } else {
                    endTime = TimeUtil.getDayStart(currentTimeStamp) + 86400000L - 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTime;
    }


    /**
     * Chains another doStartLoadData with the stored fields when the previous step succeeded. The
     * fields must be assigned before onResult runs, since a null context makes the restart report
     * false.
     */
    static final class ContinueLoadListener  implements PedometerNetDataListener{
        Context context;

        int type;

        PedometerNetDataListener listener;

        boolean useXiaomiCheck;

        @Override
        public void onResult(boolean result) {

            if (result) {
                StepDataLoadUtil.doStartLoadData(context, type, listener, useXiaomiCheck);
            } else {
                LogUtils.debug("PedometerDataNet,doStartLoadData loadStepData Error");
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }
    }

    /**
     * Applies the server's step-algorithm parameters: the blocked flag, the correction factor
     * (persisted and pushed to the live step counter) and the walk scheme. context must be set
     * before onSuccess runs.
     */
    static final class PedometerParamListener  implements OnApiResultListener {
        Context context;

        @Override
        public void onSuccess(Object result) {
            if (result != null && result instanceof StepAlgorithmParam) {
                final StepAlgorithmParam stepAlgorithmParam = (StepAlgorithmParam) result;

                Pedometer.getInstance().setBlocked(context,
                        stepAlgorithmParam.isBlocked);
                // Non-positive factors are stored as 1.0, and saveStepAlgorithmParam applies the
                // same rule; the step counter below receives the factor as received, cast to
                // float.
                if (stepAlgorithmParam.correctionFactor <= 0) {
                    SecurePreferencesUtil.saveStepAlgorithmParam(context, 1.0f);
                } else {
                    SecurePreferencesUtil.saveStepAlgorithmParam(context, stepAlgorithmParam.correctionFactor);
                }

                if(Pedometer.getInstance() != null && Pedometer.getInstance().getStepCounter() != null){
                    Pedometer.getInstance().getStepCounter().setCorrectionFactor((float)stepAlgorithmParam.correctionFactor);
                }

                Pedometer.getInstance().setWalkScheme(context, stepAlgorithmParam.walkScheme);

            } else {
                // A null result, or one that is not a StepAlgorithmParam, changes nothing and is
                // only logged.
                LogUtils.error("getPedometerParam failed :ok is false");
            }
        }

        @Override
        public void onError(String errorMessage) {
            LogUtils.error("getPedometerParam failed ==errorMessage:" + errorMessage);
        }
    }
}
