/*
 * Loads, saves and uploads step data, and runs the server checks tied to the step service, all
 * through static helpers. loadStepData starts a chain. If login is not required, it may first
 * fetch the user's walk data from the server. It may then merge per-hour data from a vendor step
 * API into the local database, and it saves today's per-hour data. For tab type 18 it uploads walk
 * records for a window computed from the last sync time. Each stage passes the same
 * PedometerNetDataListener onward and reports false when context is null or a step throws. Work
 * moves onto JKThreadPool and AsyncTask threads, so the listener can be called off the main
 * thread. The remaining helpers check the device time against the server, apply step algorithm
 * parameters, keep a per-date crash log in preferences, route analytics events by process and read
 * one day's step count from preferences or the database.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.ixrovo.pedometer.coremodule.data.OnApiResultListener;
import com.ixrovo.pedometer.coremodule.data.PedoCoreApiRequest;
import com.ixrovo.pedometer.coremodule.data.PedoCoreDataRequest;
import com.ixrovo.pedometer.coremodule.data.PedometerNetDataListener;
import com.ixrovo.pedometer.coremodule.data.model.StepAlgorithmParam;
import com.ixrovo.pedometer.coremodule.data.model.StepServiceCrashInfo;
import com.ixrovo.pedometer.coremodule.data.model.TimestampInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.ApmUtil;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStepDataLoadUtil {

    /**
     * Entry point of the load chain. A null context or any thrown exception reports false to lis.
     * Every stage checks lis for null before calling it, so callers may pass null.
     */
    public static void loadStepData(Context context, final int selectTabType, final PedometerNetDataListener lis, final boolean forceLoadDataByStragegy) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            // the flag is set once the server's walk data has been loaded
            boolean z = NewPrefUtil.isFirstGetPedometerData(context);
            // Inverted flag: it is true while the server's walk data has not been loaded yet,
            // which makes startLoadData request that data before any local loading.
            final boolean startLoadWhenFailure = !z;
            startLoadData(context, selectTabType, lis, forceLoadDataByStragegy, startLoadWhenFailure);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Gates on login. If login is required, it logs an APM health event and reports false without
     * touching local data. Otherwise it either fetches the server walk data first or goes straight
     * to dispatchLoad.
     */
    private static void startLoadData(final Context context, final int selectTabType, final PedometerNetDataListener lis, final boolean forceLoadDataByStragegy, final boolean startLoadWhenFailure) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            if (!NewPedometerUtil.isLoginRequired()) {
                if (startLoadWhenFailure) {
                    // The wrapper listener continues to dispatchLoad only when the server request
                    // succeeds. On failure the local save and upload steps are skipped and the
                    // caller gets false.
                    requestStepData(context, new PedometerNetDataListener() {
                        @Override
                        public void onResult(boolean z) {
                            if (z) {
                                dispatchLoad(context, selectTabType, lis, forceLoadDataByStragegy);
                            } else {
                                LogUtils.debug("PedometerDataNet,doStartLoadData loadStepData Error");
                                if (lis != null) {
                                    lis.onResult(false);
                                }
                            }
                        }
                    });
                } else {
                    LogUtils.debug("PedometerDataNet,doStartLoadData has loadStepData");
                    dispatchLoad(context, selectTabType, lis, forceLoadDataByStragegy);
                }
            } else {
                LogUtils.debug("PedometerDataNet,doStartLoadData need login");
                ApmUtil.sendHealthLog(context, false, 0, "updateRecord-not login");
                if (lis != null) {
                    lis.onResult(false);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Thin guard around PedoCoreDataRequest.requestPersonalWalkData. That call receives the
     * caller's listener unchanged, so it decides when and how the listener is called.
     */
    private static void requestStepData(Context context, PedometerNetDataListener lis) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            PedoCoreDataRequest.requestPersonalWalkData(context, lis);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Chooses the route by forceLoadDataByStragegy. True first merges data from the vendor step
     * API when it is available; false goes straight to the save-and-upload path. Both routes end
     * in loadStepDataAsync.
     */
    private static void dispatchLoad(Context context, final int selectTabType, PedometerNetDataListener lis, boolean forceLoadDataByStragegy) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            if (forceLoadDataByStragegy) {
                loadStepDataBySource(context, selectTabType, lis);
            } else {
                loadStepDataAsync(context, selectTabType, lis);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    private static void loadStepDataAsync(final Context context, final int selectTabType, final PedometerNetDataListener lis) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            // Always passes isSaveBsWDB as true. This route therefore saves today's per-hour data
            // before the type-specific load, unless the stored day belongs to another day.
            updateStepData(context, selectTabType, lis, true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    public static void updateStepData(final Context context, final int selectTabType, final PedometerNetDataListener lis, final boolean isSaveBsWDB) {
        try {
            // The work runs on a JKThreadPool thread, so the listener may be called off the main
            // thread. The outer catch covers only submitting the task; the inner catch covers the
            // work itself.
            JKThreadPool.getInstance().executeOriginThread(new Runnable() {
                public void run() {
                    if (context == null) {
                        if (lis != null) {
                            lis.onResult(false);
                        }
                        return;
                    }
                    try {
                        // daytime is read as a day start; the check below treats 0 or less as no
                        // stored day.
                        long mLastStepDayTime = NewPrefUtil.getLongInFile("new_log_status", context, "daytime");
                        LogUtils.debug("PedometerDataNet,updateData mLastStepDayTime=" + mLastStepDayTime);
                        if (isSaveBsWDB) {
                            // The per-hour save is skipped when a stored day exists and is not
                            // today. For example, with daytime at yesterday's day start the code
                            // goes straight to loadStepDataForType. With daytime 0 or today's day
                            // start, it saves first.
                            if (mLastStepDayTime > 0 && TimeUtil.getDayStart(System.currentTimeMillis()) != mLastStepDayTime) {
                                loadStepDataForType(context, selectTabType, lis);
                            } else {
                                // The save must finish first so the load that follows sees the
                                // saved per-hour rows. A failed save ends the chain with false and
                                // no upload.
                                NewPedometer.getInstance().saveWalkDataPerHour(context, new NewStepDBTask.SaveWalkDataInfoPerHourTaskListener() {
                                    @Override
                                    public void onSaved(boolean issucess) {
                                        ApmUtil.sendHealthLog(context, issucess, 0, "updateStepDataSaveDB " + issucess);
                                        if (issucess) {
                                            loadStepDataForType(context, selectTabType, lis);
                                        } else if (lis != null) {
                                            lis.onResult(false);
                                        }
                                    }
                                });
                            }
                        } else {
                            loadStepDataForType(context, selectTabType, lis);
                        }
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                        ApmUtil.sendHealthLog(context, false, 0, "updateStepDataSaveDB inside " + e1.getCause());
                        if (lis != null) {
                            lis.onResult(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ApmUtil.sendHealthLog(context, false, 0, "updateStepDataSaveDB outside " + e.getCause());
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    private static void loadStepDataBySource(final Context context, final int selectTabType, final PedometerNetDataListener lis) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            // When the strategy class reports its step API as available, its data is written to
            // the database before the normal load. fetchXiaomiSteps calls back on an empty result,
            // after the database update whatever its outcome, and on a caught exception, so
            // loading continues when the merge fails.
            if (XiaomiStepStrategy.isStepApiAvailable(context)) {
                fetchXiaomiSteps(context, new NewPedometer.XiaomiAPiCallBack() {
                    @Override
                    public void onComplete() {
                        loadStepDataAsync(context, selectTabType, lis);
                    }
                });
            } else {
                loadStepDataAsync(context, selectTabType, lis);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Sets today's step count (0 on a new day) in the stored count and the running service.
     */
    public static void resetSteps(Context context, int steps) {
        if (context == null) {
            return;
        }
        NewSecurePrefUtil.setStepsCount(context, steps);
        NewPedometer.getInstance().updateStepData(steps, 0f, 0f);
    }

    /**
     * Uploads the steps not yet on the server.
     */
    public static void syncSteps(Context context) {
        if (context == null) {
            return;
        }
        NewPedometer.getInstance().startUploadStepData(context);
    }

    public static void loadStepDataForType(Context context, int selectTabType, PedometerNetDataListener lis) {
        try {
            if (context == null) {
                if (lis != null) {
                    lis.onResult(false);
                }
                return;
            }
            // Only tab type 18 goes on to upload walk data, and loadWalkDataSince then takes over
            // the listener. Any other type reports success at once and uploads nothing.
            if (selectTabType == 18) {
                loadWalkDataSince(context, lis);
                return;
            } else if (lis != null) {
                lis.onResult(true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Uploads local walk records between a begin time and an end time derived from the last sync
     * time. It runs on a JKThreadPool thread, and the database read runs on the AsyncTask thread
     * pool.
     */
    public static void loadWalkDataSince(final Context context, final PedometerNetDataListener lis) {
        try {
            JKThreadPool.getInstance().executeOriginThread(new Runnable() {
                public void run() {
                    if (context == null) {
                        if (lis != null) {
                            lis.onResult(false);
                        }
                        return;
                    }
                    try {
                        long mLastSynTime = NewPrefUtil.getLongInFile("new_log_status", context, "lastSynTime");
                        // A negative stored value is clamped to 0, which computeBeginTime and
                        // computeEndTime both treat as never synced.
                        if (mLastSynTime < 0) {
                            mLastSynTime = 0;
                        }
                        // With chip compensation enabled, a stored compensation time earlier than
                        // the last sync moves the window start back, so data from that earlier
                        // time is included. The key is removed whenever it is present, even when
                        // it was later, so it takes effect at most once.
                        if (NewPrefUtil.getBooleanOrFalse(context, "enableChipCompensation", false)) {
                            if (NewPrefUtil.containsKey(context, "pedometer_last_compensation_datetime")) {
                                long compensationTime = NewPrefUtil.getLong(context, "pedometer_last_compensation_datetime");
                                if (compensationTime < mLastSynTime) {
                                    mLastSynTime = compensationTime;
                                }
                                NewPrefUtil.removeKey(context, "pedometer_last_compensation_datetime");
                            }
                        }

                        // One current time feeds both window bounds and is also handed to the
                        // upload request as its timestamp. Example with lastSynTime 0: the window
                        // runs from the day start seven days ago to the last millisecond of today.
                        long updateDataDatetime = System.currentTimeMillis();
                        long mEndTime = computeEndTime(updateDataDatetime, mLastSynTime);
                        long beginTime = computeBeginTime(updateDataDatetime, mLastSynTime);
                        LogUtils.debug("PedometerDataNet,updateData beginTime-" + beginTime + ",mEndTime-" + mEndTime);
                        final long updateTimePriForRequest = updateDataDatetime;
                        new NewStepDBTask.LoadWalkDataInfoPerHourTask(context, mEndTime, beginTime, new NewStepDBTask.LoadWalkDataInfoListTaskListener() {
                            @Override
                            public void onLoaded(List<WalkDataInfo> data) {
                                // A null or empty record list counts as success with no upload
                                // request; the APM log records it as such.
                                if (data == null || data.size() <= 0) {
                                    LogUtils.error("PedometerDataNet saveOrUpdateBatchPersonalWalkData data is null");
                                    ApmUtil.sendHealthLog(context, true, 0, "updateData no request");
                                    if (lis != null) {
                                        lis.onResult(true);
                                        return;
                                    }
                                    return;
                                }
                                // From here the batch request owns the listener. It gets the time
                                // captured before the load, not the time the load finished.
                                PedoCoreDataRequest.saveOrUpdateBatchWalkData(context, updateTimePriForRequest, data, lis);
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                        ApmUtil.sendHealthLog(context, false, 0, "update exception inside " + e1.getCause());
                        if (lis != null) {
                            lis.onResult(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ApmUtil.sendHealthLog(context, false, 0, "update exception outside " + e.getCause());
            if (lis != null) {
                lis.onResult(false);
            }
        }
    }

    /**
     * Reads per-hour step data through the strategy class and writes a non-empty list to the
     * database with an AsyncTask on the shared thread pool, then calls xiaomiCB.onComplete.
     * onComplete carries no success flag, so callers cannot tell a merge from a skip.
     */
    private static void fetchXiaomiSteps(final Context context, final NewPedometer.XiaomiAPiCallBack xiaomiCB) {
        try {
            if (context == null) {
                if (xiaomiCB != null) {
                    xiaomiCB.onComplete();
                }
                return;
            }
            XiaomiStepStrategy.loadWalkDataAsync(context, new XiaomiStepStrategy.StepsTaskListener() {
                @Override
                public void onResult(List<WalkDataInfoPerHour> list) {
                    if (list == null || list.isEmpty()) {
                        LogUtils.debug("PedometerDataNet getDataFromXiaoMiApi : empty");
                        if (xiaomiCB != null) {
                            xiaomiCB.onComplete();
                            return;
                        }
                        return;
                    }
                    LogUtils.debug("PedometerDataNet getDataFromXiaoMiApi : seven daydate save to db");
                    new NewStepDBTask.updatePerhourListFromXiaoMiApiTask(context, list, new NewStepDBTask.updatePerhourListFromXiaomiTaskListener() {
                        @Override
                        public void onUpdated(boolean isSuc) {
                            if (xiaomiCB != null) {
                                xiaomiCB.onComplete();
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (xiaomiCB != null) {
                xiaomiCB.onComplete();
            }
        }
    }

    /**
     * Asks the server for a valid time window, then broadcasts action_time_check_result_ok or
     * action_time_check_result_ko and records the outcome on the NewPedometer instance.
     */
    public static void checkServerTime(final Context context) {
        if (context == null) {
            return;
        }

        OnApiResultListener lis = new OnApiResultListener() {
            @Override
            public void onSuccess(Object obj) {
                // A null response marks the time API as failed but still broadcasts OK and sets
                // the check result to true, so a missing answer never flags the device clock.
                if (obj == null) {
                    LogUtils.error("accept: apiResponse maybe null!");
                    NewPedometer.getInstance().setTimeApiSuccess(context, false);
                    LogUtils.info("NewPedometer wrong time stamp result ACTION_TIME_CHECK_RESULT_OK");
                    Intent intent = new Intent("action_time_check_result_ok");
                    context.sendBroadcast(intent);
                    NewPedometer.getInstance().setTimeCheckResult(true);
                    return;
                }
                // A non-null response of any other type is ignored: no flag, broadcast or stored
                // window changes.
                if (obj instanceof TimestampInfo) {
                    NewPedometer.getInstance().setTimeApiSuccess(context, true);
                    TimestampInfo info = (TimestampInfo) obj;
                    // A window whose end comes before its start is treated as OK and is not
                    // stored. Earlier timeStampBegin and timeStampEnd values stay in place.
                    if (info.maxFaultTime < info.minFaultTime) {
                        LogUtils.info("NewPedometer wrong time stamp result ACTION_TIME_CHECK_RESULT_OK");
                        Intent intent = new Intent("action_time_check_result_ok");
                        context.sendBroadcast(intent);
                        NewPedometer.getInstance().setTimeCheckResult(true);
                    } else {
                        NewPrefUtil.putLongInFile("new_others", context, "timeStampBegin", info.minFaultTime);
                        NewPrefUtil.putLongInFile("new_others", context, "timeStampEnd", info.maxFaultTime);
                        LogUtils.info("saveTimeCheckResult as:begin= " + info.minFaultTime + ",end=" + info.maxFaultTime);

                        long now = System.currentTimeMillis();
                        // Both bounds are inclusive. With minFaultTime 1000 and maxFaultTime 5000,
                        // a now of 5000 is OK and a now of 6000 is KO.
                        if (now >= info.minFaultTime && now <= info.maxFaultTime) {
                            LogUtils.info("NewPedometer ACTION_TIME_CHECK_RESULT_OK");
                            Intent intent = new Intent("action_time_check_result_ok");
                            context.sendBroadcast(intent);
                            NewPedometer.getInstance().setTimeCheckResult(true);
                        } else {
                            LogUtils.info("NewPedometer ACTION_TIME_CHECK_RESULT_KO");
                            Intent intent = new Intent("action_time_check_result_ko");
                            context.sendBroadcast(intent);
                            NewPedometer.getInstance().setTimeCheckResult(false);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.error("saveTimeCheckResult request result-" + errorMessage);
                NewPedometer.getInstance().setTimeApiSuccess(context, false);
            }
        };
        new PedoCoreApiRequest(context).getTimestamp2(lis);
    }

    /**
     * Fetches the step algorithm parameters and applies them to preferences, the bound service and
     * the NewPedometer instance. Failures are only logged and change nothing.
     */
    public static void fetchPedometerParam(final Context context, final boolean showLoadingIcon, final boolean isBlockedFromServer) {
        if (context == null) {
            return;
        }
        OnApiResultListener lis = new OnApiResultListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof StepAlgorithmParam) {
                    StepAlgorithmParam param = (StepAlgorithmParam) obj;
                    // Blocking is on when either the response or the caller says so. A false
                    // isBlockedFromServer cannot lift a block that the response sets.
                    boolean block = param.isBlocked || isBlockedFromServer;
                    NewPedometer.getInstance().setInStepCountBlackList(context, block);
                    // The stored factor replaces any value of 0 or less with 1. For example, -2 is
                    // stored as 1 and 3 stays 3.
                    if (param.correctionFactor <= 0) {
                        NewSecurePrefUtil.setStepAlgorithmParam(context, 1);
                    } else {
                        NewSecurePrefUtil.setStepAlgorithmParam(context, param.correctionFactor);
                    }
                    // The service, when present, receives the factor exactly as it came in the
                    // response. A RemoteException from that cross-process call is only printed,
                    // and setWalkScheme still runs.
                    if (NewPedometer.getInstance() != null && NewPedometer.getInstance().getService() != null) {
                        try {
                            NewPedometer.getInstance().getService().setStepAlgorithmParam(param.correctionFactor);
                        } catch (RemoteException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    NewPedometer.getInstance().setWalkScheme(context, param.walkScheme);
                } else {
                    LogUtils.error("getPedometerParam failed :ok is false");
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.error("getPedometerParam failed ==" + "errorMessage:" + errorMessage);
            }
        };
        new PedoCoreApiRequest(context).getStepAlgorithmParamV22(showLoadingIcon, lis);
    }


    /**
     * 记录service_crash记录
     *
     * @param context
     * @param state   0未崩溃. 1已崩溃
     */
    public static void recordServiceCrash(Context context, int state) {
        if (context == null) {
            return;
        }
        try {
            StepServiceCrashInfo crashInfo = new StepServiceCrashInfo();
            crashInfo.time = System.currentTimeMillis();
            crashInfo.state = state;
            crashInfo.date = TimeUtil.formatDate(crashInfo.time);

            List<StepServiceCrashInfo> infos = new ArrayList<StepServiceCrashInfo>();
            // The crash log is a JSON list read from the new_log_status file. An empty value
            // starts a new list holding only this entry.
            String currentData = NewPrefUtil.getStringInFile("new_log_status", context, "step_service_crash");
            if (TextUtils.isEmpty(currentData)) {
                infos.add(crashInfo);
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<List<StepServiceCrashInfo>>() {
                }.getType();
                infos = (List<StepServiceCrashInfo>) gson.fromJson(currentData, type);
                if (!infos.isEmpty()) {
                    boolean hasFoundSameDate = false;
                    int limitCount = 10;
                    int listSize = infos.size();
                    // Cap of 10. When the list holds 10 or more entries and the first one, in the
                    // sorted order it was saved in, has another date, that single entry is
                    // dropped. Example: 10 entries without today's date becomes 9, then today is
                    // added, so there are 10 again.
                    if (listSize >= limitCount) {
                        StepServiceCrashInfo infoTmp = infos.get(0);
                        if (!infoTmp.date.equals(crashInfo.date)) {
                            infos.remove(0);
                        }
                    }
                    for (int i = 0; i < infos.size(); i++) {
                        StepServiceCrashInfo info = infos.get(i);
                        // A crash (state 1) overwrites the matching day's state and time. State 0
                        // leaves the entry as it is, so a day once marked crashed stays marked.
                        if (info.date.equals(crashInfo.date)) {//更新此state
                            if (crashInfo.state == 1) {
                                info.state = crashInfo.state;
                                info.time = crashInfo.time;
                            }
                            hasFoundSameDate = true;
                            break;
                        }
                    }
                    if (!hasFoundSameDate) {
                        infos.add(crashInfo);
                    }
                } else {
                    infos.add(crashInfo);
                }
            }
            if (!infos.isEmpty()) {

                // Sorting relies on StepServiceCrashInfo being Comparable. If anything throws
                // before the write, nothing is stored.
                Collections.sort(infos);
                Gson gson = new Gson();
                String result = gson.toJson(infos);
                NewPrefUtil.putString(context, "step_service_crash", result);
                LogUtils.info("setStepServiceCrashInfo result-" + result);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns the stored JSON text unparsed, read under step_service_crash from the new_log_status
     * file.
     */
    public static String getServiceCrashInfo(Context context) {
        return NewPrefUtil.getStringInFile("new_log_status", context, "step_service_crash");
    }

    /**
     * Sends a step_service_data_exception analytics event with scene, user_step and type. A null
     * context or an empty eventName sends nothing.
     */
    public static void reportDataException(Context context, String eventName, int step, String type) {
        try {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("scene", eventName);
            body.put("user_step", step);
            body.put("type", type);

            // Inside the process whose name ends with :RemoteStepService, the body goes out as
            // JSON in a broadcast aimed at the main process. Elsewhere it is passed straight to
            // the analysis service as a map.
            if (NewPedometerUtil.isProcessWithSuffix(context, ":RemoteStepService")) {
                Gson gson = new Gson();
                String jsonBody = gson.toJson(body);
                Intent intent = new Intent("action_data_analysis_event_to_mainproc");
                intent.putExtra("event_name", "step_service_data_exception");
                if (!TextUtils.isEmpty(jsonBody)) {
                    intent.putExtra("event_body", jsonBody);
                }
                context.sendBroadcast(intent);
                LogUtils.error("send intent for step_service_data_exception");
            } else {
                ServiceManager.get().getAnalysisService().onEventMap(context, "step_service_data_exception", null, body);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Uses the same routing as reportDataException for a step_service_crash event. When an
     * exception is given, its full stack trace is added as msg.
     */
    private static void reportCrash(Context context, String eventName, Exception e) {
        try {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("scene", eventName);
            if (e != null) {
                String msg = Log.getStackTraceString(e);
                body.put("msg", msg);
            }
            if (NewPedometerUtil.isProcessWithSuffix(context, ":RemoteStepService")) {
                Gson gson = new Gson();
                String jsonBody = gson.toJson(body);
                Intent intent = new Intent("action_data_analysis_event_to_mainproc");
                intent.putExtra("event_name", "step_service_crash");
                if (!TextUtils.isEmpty(jsonBody)) {
                    intent.putExtra("event_body", jsonBody);
                }
                context.sendBroadcast(intent);
                LogUtils.error("send intent for step_service_crash");
            } else {
                ServiceManager.get().getAnalysisService().onEventMap(context, "step_service_crash", null, body);
            }
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
    }

    public static void handleException(Context context, String scene, Exception e) {
        if (context == null) {
            return;
        }
        // An empty scene skips the analytics event, but the crash is still recorded as state 1 in
        // the local crash log.
        if (!TextUtils.isEmpty(scene)) {
            reportCrash(context, scene, e);
        }
        recordServiceCrash(context, 1);
    }

    /**
     * days is used as a timestamp whose day is looked up. The stored count is used only when it is
     * positive and belongs to that same day; otherwise the database is read.
     */
    public static double getStepCountForDay(Context context, long days, String eventName) {
        if (context == null) {
            return 0;
        }
        double stepCount = 0;
        try {
            stepCount = NewSecurePrefUtil.getStepsCount(context);
            //判断是否是当天的步数
            long lastStepDayTime = NewPrefUtil.getLongInFile("new_log_status", context, "daytime");
            // Example: with daytime at today's day start and days set to a time later today, the
            // stored count is kept. With days at 0 or daytime unset, it is dropped and
            // loadStepCountFromDb runs.
            if (days <= 0 || lastStepDayTime <= 0 || TimeUtil.getDayStart(days) != lastStepDayTime) {
                stepCount = 0;
            }
            if (stepCount <= 0) {
                stepCount = loadStepCountFromDb(context, days, eventName);
            } else {
                // A usable stored count is still reported, with type empty, when eventName is get.
                // Other event names report nothing on this path.
                if (!TextUtils.isEmpty(eventName) && eventName.equals("get")) {
                    reportDataException(context, eventName, (int) stepCount, "empty");
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            stepCount = loadStepCountFromDb(context, days, eventName);
        }
        return stepCount;
    }

    /**
     * Reads one day's step count from the database. Per-hour records are tried first, then
     * original walk data, and stepCount is taken from the first row returned. A days value of 0
     * gives 0.
     */
    private static double loadStepCountFromDb(Context context, long days, String eventName) {
        if (context == null) {
            return 0;
        }
        double stepCount = 0;
        try {
            if (days != 0) {
                long day = TimeUtil.getDayStart(days);
                // The window is one day long and inclusive: for a day start T it ends at T +
                // 86,399,999 ms.
                Long nextDay = day + 86400000l - 1;
                List<WalkDataInfoPerHour> perHourList = NewStepDBManager.loadWalkDataInfoPerHourAll(context, day, nextDay);
                if (perHourList != null && perHourList.size() > 0) {
                    stepCount = perHourList.get(0).stepCount;
                } else {
                    List<WalkDataInfo> list = NewStepDBManager.loadWalkDataInfoListOriginalData(context, day, nextDay);
                    if (list != null && list.size() > 0) {
                        stepCount = list.get(0).stepCount;
                    }
                }
            }
            // A positive count is reported with type xml when an event name is given. An exception
            // reports type db with whatever count was read before it.
            if (!TextUtils.isEmpty(eventName) && stepCount > 0) {
                reportDataException(context, eventName, (int) stepCount, "xml");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if (!TextUtils.isEmpty(eventName)) {
                reportDataException(context, eventName, (int) stepCount, "db");
            }
        }
        return stepCount;
    }

    /**
     * 计算更新开始时间
     */
    private static long computeBeginTime(long dateTime, long loaclSyncTime) {
        // Starts seven days back when the sync time is 0 or less, or when it is not before
        // dateTime, for example after the clock moved back. Otherwise it starts at the day start
        // of the last sync. An exception returns 0.
        long mBeginTime = 0;
        try {
            final int DEFAULT_UPDATE_DATA_DAYS = 7;
            if (loaclSyncTime <= 0) {
                mBeginTime = TimeUtil.getDayStartDaysAgo(dateTime, DEFAULT_UPDATE_DATA_DAYS);
            } else if (dateTime > loaclSyncTime) {
                mBeginTime = TimeUtil.getDayStart(loaclSyncTime);
            } else {
                mBeginTime = TimeUtil.getDayStartDaysAgo(dateTime, DEFAULT_UPDATE_DATA_DAYS);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mBeginTime;
    }

    /**
     * 计算更新结束时间
     */
    private static long computeEndTime(long dateTime, long loaclSyncTime) {
        // Every branch gives the last millisecond of dateTime's day, because the inner branch runs
        // only when both times share a day start. Example: day start D gives D + 86,399,999. An
        // exception returns 0.
        long mEndTime = 0;
        try {
            if (loaclSyncTime > 0 && dateTime <= loaclSyncTime) {
                if (dateTime <= loaclSyncTime && TimeUtil.getDayStart(loaclSyncTime) == TimeUtil.getDayStart(dateTime)) {
                    mEndTime = TimeUtil.getDayStart(loaclSyncTime) + 86400000L - 1;
                } else {
                    mEndTime = TimeUtil.getDayStart(dateTime) + 86400000L - 1;
                }
            } else {
                mEndTime = TimeUtil.getDayStart(dateTime) + 86400000L - 1;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mEndTime;
    }

    public static void reportReboot(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Sends an APM health JSON with reboot set to true only when TimeUtil.needReportReboot
            // says a report is due; otherwise it returns without sending.
            boolean hasReport = !TimeUtil.needReportReboot();
            if (hasReport) {
                return;
            }
            JSONObject extrasObj = new JSONObject();
            try {
                extrasObj.put("reboot", true);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            ApmUtil.sendHealthJson(context, extrasObj);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
