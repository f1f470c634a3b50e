/*
 * Runs a step-counting Android service that keeps today's step total, distance, calories, pace and
 * active time, exposes them to bound clients through an AIDL binder and a callback list, and
 * mirrors them in an ongoing notification. Step increments arrive from the motion-detector
 * notifiers and from a chip-compensation callback that merges hardware counter deltas; each path
 * scales the increment by the algorithm parameter and adds it to the in-memory total, which is
 * held AES-encrypted under a per-process random key. Screen, connectivity, date and custom
 * broadcasts, plus an hourly exact alarm, drive saves to preferences and to the per-hour database
 * table. Day rollover goes through dealAfterDateChanged, which moves lastDayTime to today and
 * restores or zeroes the counters. lastDayTime, the start of the day the counters belong to, is
 * the state every save and rollover check compares against.
 */
package com.ixrovo.pedometer.coremodule.stepcore;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.pedometer.coremodule.IAIDLStepService;
import com.ixrovo.pedometer.coremodule.IStepCallBackImp;
import com.ixrovo.pedometer.coremodule.R;
import com.ixrovo.pedometer.coremodule.data.db.NewDBManager;
import com.ixrovo.pedometer.coremodule.data.model.DailySportInfoDetail;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.keepprocess.KeepAliveUtils;
import com.ixrovo.pedometer.coremodule.keepprocess.ScreenManager;
import com.ixrovo.pedometer.coremodule.keepprocess.WakeLockManager;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBTask;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.IMixStepCounterCallback;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.IStepListener;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.MotionDetectorManager;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.PaceNotifier;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.PedometerDataUtil;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.PedometerSettings;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.StepNotifier;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.AESUtil;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.NetworkUtil;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Service that owns the step state for its process. onCreate must finish before any binder call or
 * broadcast is handled, because it creates the encryption key, the app context, the notifiers and
 * the receivers that the other methods rely on. onDestroy saves preferences and then kills the
 * whole process, so any in-memory state not yet saved is lost.
 */
public class RemoteStepService extends Service {

    private static final String TAG = "[RemoteStepService SERVICE]";
    /**
     * 用来保存Client端AIDL回调接口
     */
    private RemoteCallbackList<IStepCallBackImp> callbacks = new RemoteCallbackList<>();

    /**
     * Previous timestamp seen by accumulateTime; it starts at 0, so the first call always sees a
     * gap over 10 seconds and adds nothing.
     */
    private long lastUpdateTime = 0;
    /**
     * Local-midnight millis of the day the counters belong to; isToday compares it with today's
     * start, saveDayTime persists it under "daytime", and onCreate reads it back before loading
     * steps.
     */
    private long lastDayTime = 0;
    /**
     * Accumulated active walking time in milliseconds, persisted under "time" and advanced only
     * through accumulateTime.
     */
    private long activeTime = 0L;
    /**
     * When non-zero, the start of an earlier day that the next chip compensation should be
     * credited to; onCreate sets it to yesterday's start when the service starts on a new day with
     * compensation on, and onMergeStep clears it once used or once it equals today.
     */
    private long sCrossDayTime = 0L;
    /**
     * Timestamp handed to the database tasks as the walk time; 0 after a reset, set to the current
     * time or to a day boundary by the save methods.
     */
    private long syncTime = 0;
    /**
     * Speed is restored from and saved to preferences and cleared on reset; nothing in this class
     * derives a new value for it.
     */
    private float speed;
    private float calories;
    private float distance;
    private int pace;
    /**
     * Today's step total as a double, kept as the encrypted decimal text of the value (e.g. 124.0
     * is stored as the encryption of "124.0"); read it only through decryptMoBuCount or
     * decryptStepCount.
     */
    private byte[] mNumString;
    /**
     * Random key from onCreate used for every encrypt and decrypt here; it is not persisted, so
     * the encrypted values are meaningful only inside this process.
     */
    private String signResult;
    /**
     * Encrypted multiplier applied to each raw step increment; every reader treats a decrypted
     * value of 0 or less as 1.0.
     */
    private byte[] mStepAlgorithmParam;
    private SharedPreferences prefs;
    private PedometerSettings settings;
    private StepNotifier mStepNotifier;
    private PaceNotifier mPaceNotifier;
    private Context mAppContext;
    /**
     * When false, screen off starts an activity through ScreenManager and screen on finishes it;
     * onCreate forces it true on API 28 and later.
     */
    private boolean transparentActivityDisabled;

    /**
     * When false the notification shows the time-incorrect title and text instead of the step
     * figures.
     */
    private boolean timeCheckPassed = true;

    /**
     * Set by onStep while it handles a day change so that onPaceChanged drops increments until
     * onStep finishes.
     */
    private boolean inStepCallback = false;

    /**
     * Day length used to step lastDayTime back or forward by exactly one day; 86,400,000 fits in
     * an int.
     */
    private static final int DAY_MILLISECONDS = 24 * 3600 * 1000;
    private static final int HOUR_MILLISECONDS = 3600 * 1000;

    /**
     * Latest per-hour figure pushed by the client through updateHourStepData; onPaceChanged
     * compares it with the current total, and resets set it back to null.
     */
    private WalkDataInfoPerHour walkDataInfoPerHour;
    /**
     * Set true by trySyncSameDay when it saved today's data and false when it had nothing to do;
     * clients read it through queryPendingSave.
     */
    private boolean pendingSave = false;
    /**
     * Latest hardware step-counter reading reported through onChipStep.
     */
    private int mStepSensorStepCount = 0;

    //********* Fields for push notification Related
    private boolean notificationEnabled;
    private NotificationManager notificationManager;
    private Notification notification;
    private String notificationTitle;
    private String notificationContent;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Serves as the notification id, the channel id (as the string "200001") and the request code
     * of the click PendingIntent.
     */
    private static final int NOTIFY_TAG = 200001;
    /**
     * showNotification builds the builder and channel lazily through initNotification while this
     * is false.
     */
    private boolean notificationReady = false;
    /**
     * True until the next notification is posted; that post goes through startForeground, later
     * ones through notify, and stopNotification sets it true again.
     */
    private boolean foregroundPending = true;
    /**
     * Makes the foreground and component-enable setup in onStartCommand run once per service
     * instance.
     */
    private boolean foregroundStarted;
    //***********
    private int lastNotifiedStep = 0;

    /**
     * This is the object that receives interactions from plugins.
     */
    private final IAIDLStepService.Stub binder = new IAIDLStepService.Stub() {

        // Null callbacks are ignored; registered ones receive every performStepCallBack until they
        // are unregistered or their process dies.
        @Override
        public void registerCallback(IStepCallBackImp cb) throws RemoteException {
            if (cb != null) {
                callbacks.register(cb);
            }
        }

        @Override
        public void unregisterCallback(IStepCallBackImp cb) throws RemoteException {
            if (cb != null) {
                callbacks.unregister(cb);
            }
        }

        // Turns detection on in MotionDetectorManager and starts it; the matching stop is
        // stopStepCounting.
        @Override
        public void startStepCounting() throws RemoteException {
            enableMotionDetection();
        }

        // Replaces today's totals with the client's values rather than adding to them.
        @Override
        public void updateStepData(int curStep, float curDistance, float curCalories) throws RemoteException {
            applyStepData(curStep, curDistance, curCalories);
        }

        // Clears in-memory values, the notification and every database record through resetAll.
        @Override
        public void resetStepData() throws RemoteException {
            resetAll();
        }

        @Override
        public void stopStepCounting() throws RemoteException {
            disableMotionDetection();
        }

        // Decrypts the current total; a failed decryption reports 0.
        @Override
        public int queryStepCount() throws RemoteException {
            return getStepCount();
        }

        @Override
        public float querySpeed() throws RemoteException {
            return getSpeed();
        }

        @Override
        public float queryCalories() throws RemoteException {
            return getCalories();
        }

        @Override
        public long queryActiveTime() throws RemoteException {
            return getActiveTime();
        }

        @Override
        public float queryDistance() throws RemoteException {
            return getDistance();
        }

        @Override
        public long querySyncTime() throws RemoteException {
            return syncTime;
        }

        @Override
        public long queryLastDayTime() throws RemoteException {
            return lastDayTime;
        }

        // The boolean result of trySyncSameDay is dropped; clients learn the outcome through
        // queryPendingSave.
        @Override
        public void syncSameDay() throws RemoteException {
            trySyncSameDay();
        }

        // A value of 0 or below is stored as 1.0, so step increments are never scaled to zero or
        // negative.
        @Override
        public void setStepAlgorithmParam(double stepAlgorithmParam) throws RemoteException {
            RemoteStepService.this.setAlgorithmParam(stepAlgorithmParam);
        }

        // Enabling also redraws the notification at once; disabling only stops later updates and
        // leaves a shown notification until cancelNotification.
        @Override
        public void setNotificationEnabled(boolean noticeEnable) throws RemoteException {
            setNotifyEnabled(noticeEnable);
            if (noticeEnable) {
                RemoteStepService.this.refreshNotification();
            }
        }

        @Override
        public void cancelNotification() throws RemoteException {
            RemoteStepService.this.stopNotification();
        }

        @Override
        public boolean queryPendingSave() throws RemoteException {
            return pendingSave;
        }

        // Creates the holder on first use and overwrites only stepCount and walkDate; other fields
        // keep their defaults.
        @Override
        public void updateHourStepData(int currentStepCount, String currenTime) throws RemoteException {
            if (walkDataInfoPerHour == null) {
                walkDataInfoPerHour = new WalkDataInfoPerHour();
            }
            walkDataInfoPerHour.stepCount = currentStepCount;
            walkDataInfoPerHour.walkDate = currenTime;
        }

        @Override
        public void setIsSupportFastest(boolean isSupportFastest) throws RemoteException {
            RemoteStepService.this.setSupportFastest(isSupportFastest);
        }

        // "fastest" in any letter case enables the fastest mode; any other non-empty text disables
        // it, and an empty value is ignored.
        @Override
        public void setStepMode(String stepMode) throws RemoteException {
            applyFastestMode(stepMode);
        }

        /**
         * 主进程传过来的消息，表示当前使能状态
         *
         * @param isChipEnabled 是否启用修正方案
         * @throws RemoteException
         */
        @Override
        public void enableChipCompensation(boolean isChipEnabled) throws RemoteException {
            // Enabling takes effect only if the "enableChipCompensation" preference is also set;
            // disabling always applies.
            applyChipCompensation(isChipEnabled);
        }

        @Override
        public void setTag(String tag) throws RemoteException {
            // The id of the user whose steps are counted.
            NewPrefUtil.putString(RemoteStepService.this, "step_user_id", tag);
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * Compensation callback registered with MotionDetectorManager in onCreate; it merges the
     * hardware counter with the app's own count using the A1/C1 baselines persisted in
     * preferences.
     */
    private IMixStepCounterCallback chipCallback = new IMixStepCounterCallback() {
        // C3 is the current chip count, C2 the chip count at an earlier point and appHasStep picks
        // the formula; A1 and C1 are the app total and chip count saved at the last merge, and A2
        // is the current app total. With baselines set and appHasStep true, mergeValue is
        // (C3-C1)-(A2-A1): C1=1000, C3=1500, A1=200, A2=450 gives 500-250 = 250 steps the app
        // missed. With appHasStep false and the same values plus C2=1300, X=250 is below Y=300, so
        // the merged app step is C2=1300 and mergeValue is 1500-1300 = 200.
        @Override
        public void onMergeStep(int mChipCount, int pointChipStep, boolean appHasStep) {

            LogUtils.info("Compensation onMergeStep: C3(curChipCount) = " + mChipCount + ", C2(preChipCount) = "
                    + pointChipStep + ", preferMore = " + appHasStep);
            // Both baselines read -1 until the first merge or after dealAfterDateChanged and
            // addStepsFromApp clear them.
            int oldAppStep = NewPrefUtil.getIntWithDefault(mAppContext, "lastAppStep", -1);  // A1
            int oldChipCount = NewPrefUtil.getIntWithDefault(mAppContext, "lastChipCount", -1); // C1

            LogUtils.info("Read from Xml: A1(oldAppStep) = " + oldAppStep +
                    " C1(oldChipCount) = " + oldChipCount);

            // The app total is read once here and used as both A2 and A3; no steps are added
            // between reading it and merging.
            int curAppStep = decryptStepCount(mNumString); // A3 = A2

            LogUtils.info("Before Compensation: A3(curAppStep) = A2(preAppStep) = " + curAppStep);

            int mergeValue;
            // Is Initialized
            if (oldAppStep >= 0 && oldChipCount >= 0) {
                // M2 取决于 preferMore
                if (appHasStep) {
                    // A negative difference on either side means a counter went backwards, so
                    // nothing is merged and only the baselines move.
                    int Y = mChipCount - oldChipCount; // C3 - C1
                    int X = curAppStep - oldAppStep;  // A2 - A1

                    if (Y >= 0 && X >= 0) {
                        mergeValue = Y - X;
                    } else {
                        mergeValue = 0;
                    }
                } else {
                    // Takes the larger of the app and chip progress since C1 as the app's
                    // position: X=350, Y=300 gives 350+1000 = 1350, so C3=1500 leaves 150 to
                    // merge.
                    int Y = pointChipStep - oldChipCount; // C2 - C1
                    int X = curAppStep - oldAppStep;  // A2 - A1

                    if (Y >= 0 && X >= 0) {
                        int mergedAppStep = X >= Y ? X + oldChipCount : pointChipStep;
                        mergeValue = mChipCount - mergedAppStep;
                    } else {
                        mergeValue = 0;
                    }
                }
            } else {
                // Without baselines the chip progress between C2 and C3 is merged whole, e.g.
                // C2=1300 and C3=1500 give 200.
                mergeValue = mChipCount - pointChipStep;
            }

            LogUtils.info("Compensation onMergeStep: mergeValue = " + mergeValue);

            // Nothing to add: the baselines are still moved to the current values so the next
            // merge measures only new progress, and clients are not called back.
            if (mergeValue <= 0) {
                NewPrefUtil.putInt(mAppContext, "lastAppStep",
                        curAppStep);  // A1
                NewPrefUtil.putInt(mAppContext, "lastChipCount",
                        mChipCount); // C1
                return;
            }

            // A merge over one day's maximum is dropped without moving the baselines, so the next
            // merge is measured from the old ones.
            if (mergeValue > 55000) {
                return;
            }

            // A pending cross-day credit for today's own start is not an earlier day, so it is
            // dropped and the merge is handled as today's.
            if (sCrossDayTime == TimeUtil.getDayStart(System.currentTimeMillis())) {
                sCrossDayTime = 0;
            }

            int newStepValue = 0;

            // The day changed before this merge: the steps are added to the previous day's record,
            // the service rolls over, and the total reported is whatever today's restored value
            // is.
            if (!isToday()) {
                sCrossDayTime = 0;
                LogUtils.info("Compensation Cross Days ~");
                saveLastDayData(mergeValue);
                dealAfterDateChanged();
                scheduleNextHourSave();
                newStepValue = decryptStepCount(mNumString);
            } else {

                // A pending cross-day credit goes to that day's database row only; the baselines
                // move to the current values and clients are not called back because today's total
                // did not change.
                if (sCrossDayTime != 0) {
                    LogUtils.info("Compensation Cross Days ~~");
                    saveCertainDayData(RemoteStepService.this, mergeValue, sCrossDayTime);
                    sCrossDayTime = 0;
                    NewPrefUtil.putInt(mAppContext, "lastAppStep",
                            curAppStep);// A1
                    NewPrefUtil.putInt(mAppContext, "lastChipCount",
                            mChipCount); // C1
                    return;
                }

                // Today's merge: the increment is scaled by the algorithm parameter and added to
                // the total, with distance and calories estimated from a fixed 175 height and 65
                // weight.
                double tempSteps = decryptMoBuCount(mNumString);
                double paramDecry = decryptMoBuCount(mStepAlgorithmParam);
                if (paramDecry <= 0) {
                    paramDecry = 1.0;
                }

                // With mergeValue 200 and parameter 1.0, computeDistance(175, 200) is about 145.72
                // and computeCalories(65, 145.72) about 7.78.
                double mRealSteps = mergeValue * paramDecry;

                float distanceF = computeDistance(175, (int) mRealSteps);
                float caloriesF = computeCalories(65, distanceF);

                distance += distanceF;
                calories += caloriesF;

                // The total is re-encrypted with the merged steps before the save below, which
                // reads it back.
                mNumString = encryptDouble(tempSteps + mRealSteps);

                newStepValue = (int) (tempSteps + mRealSteps);

                // false saves preferences first and stamps the row with the current time.
                saveStepDataToDb(false);

                scheduleNextHourSave();

            }

            LogUtils.info("After Compensation: newStepValue is: " + newStepValue + " mDistance is: " +
                    distance + " mCalories is: " + calories);
            // The merged total and C3 become the new A1 and C1 baselines.
            NewPrefUtil.putInt(mAppContext, "lastAppStep",
                    newStepValue); // A1
            NewPrefUtil.putInt(mAppContext, "lastChipCount", mChipCount); // C1
            LogUtils.info("Write to Xml: newAppStep = " + newStepValue + " newChipCount = " + mChipCount);
            // Goes through the lastNotifiedStep floor like any other update, so a band-supplied
            // higher count hides this value.
            performStepCallBack(newStepValue, speed, calories, activeTime, distance);
        }
    };

    /**
     * Listener on StepNotifier; it does not add steps itself but handles day rollover and the
     * hourly save, while onPaceChanged does the adding.
     */
    private IStepListener mStepListener = new IStepListener() {
        // steps is the notifier's count; values outside 0 to 55000 are ignored.
        @Override
        public void onStep(int steps) {

            // 去除莫名的负数和超过单天55000的步数
            if (steps < 0 || steps > 55000) {
                // A negative value or one above 55000 is dropped before any state changes.
                return;
            }
            // First callback after midnight: devices with a usable hardware step sensor credit
            // these steps to the old day through saveLastDayDataStepCount, which also rolls over;
            // other devices roll over here unless steps is 0.
            if (!isToday()) {

                // Blocks onPaceChanged from adding to the old day's total while the rollover runs.
                inStepCallback = true;

                if (OldSensorManager.isStepSensorSupported(getApplicationContext()) &&
                        !isInStepBlackList(getApplicationContext())) {
                    LogUtils.info("onStep isStepSensorSupport and not black");
                    saveLastDayDataStepCount(steps);
                    return;
                }
                if (steps == 0) {
                    return;
                }
                // Moves lastDayTime to today, restores today's values and re-arms the hourly
                // alarm.
                dealAfterDateChanged();
                scheduleNextHourSave();
            } else {
                if (steps == 0) {
                    inStepCallback = false;
                    return;
                }
                // Saves once at least 58 minutes have passed since the last hourly save; see
                // isNeedSaveData.
                if (isNeedSaveData()) {
                    saveStepDataToDb(false);
                    scheduleNextHourSave();
                }
            }
            // Lets onPaceChanged add increments again.
            inStepCallback = false;
        }

        @Override
        public void onChipStep(int chipStep) {
            mStepSensorStepCount = chipStep;
        }
    };

    /**
     * Listener on PaceNotifier and the only place ordinary walking adds to the total, distance,
     * calories and pace.
     */
    private PaceNotifier.Listener mPaceListener = new PaceNotifier.Listener() {
        // pointAppStep is the raw increment since the previous event, pointDistance and
        // pointCalories the matching deltas, and pointPace the current pace.
        @Override
        public void onPaceChanged(int pointAppStep, double pointDistance, double pointCalories, float pointPace) {

            try {
                // Increments of 0 or below, or above one day's maximum, are ignored.
                if (pointAppStep <= 0 || pointAppStep > 55000) {
                    return;
                }

                // onStep is rolling over the day, so this increment is dropped rather than added
                // to the old total.
                if (inStepCallback) {
                    return;
                }

                // accumulateTime runs inside this log argument and is the only call that advances
                // activeTime, so the call must stay even if the log line changes.
                LogUtils.info("loza Accumulated time is: "
                        + String.valueOf(accumulateTime(System.currentTimeMillis())));

                // Total before this increment; its integer part is used below to detect crossing a
                // 10, 100 or 1000 boundary.
                double tempSteps = decryptMoBuCount(mNumString);

                int realStepsInt = (int) tempSteps;

                double paramDecry = decryptMoBuCount(mStepAlgorithmParam);
                if (paramDecry <= 0) {
                    paramDecry = 1.0;
                }

                // With a total of 120.4, an increment of 3 and a parameter of 1.2, realSteps is
                // 124.0 and step is 124.
                double realSteps = tempSteps + pointAppStep * paramDecry;
                int step = (int) realSteps;

                LogUtils.debug("StepService onStep stepsFloat = " + realSteps + ", step = " + step + ",param=" +
                        decryptMoBuCount(mStepAlgorithmParam));

                mNumString = encryptDouble(realSteps);

                try {
                    // When XiaomiStepStrategy reports its step API available and the pushed hour
                    // data for the syncTime date already covers the new total, distance, calories
                    // and pace are left unchanged; otherwise the deltas are added.
                    if (XiaomiStepStrategy.isStepApiAvailable(RemoteStepService.this)) {
                        if (walkDataInfoPerHour != null
                                && walkDataInfoPerHour.walkDate.equals(TimeUtil.formatDate(syncTime))
                                && walkDataInfoPerHour.stepCount >= (int) decryptMoBuCount(mNumString)) {
                            //小米，不需要更新距离
                            LogUtils.debug("xiaomi Step forward:  mDistance is: " + distance + " mCalories is: "
                                    + calories + ",mPace is :" + pace);
                        } else {
                            distance = (float) (distance + pointDistance);
                            calories = (float) (calories + pointCalories);
                            pace = Float.valueOf(pointPace).intValue();
                        }
                    } else {
                        distance = (float) (distance + pointDistance);
                        calories = (float) (calories + pointCalories);
                        pace = Float.valueOf(pointPace).intValue();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.debug("Step forward: mDistance is: " + distance + " mCalories is: " +
                        calories + ",mPace is :" + pace);


                // Below 1000 steps, and only once the total reaches the stored correct step plus
                // target, correctStepCount may raise the total; the raised value is kept only if
                // not below realSteps, and preferences are saved on each such event.
                if (needsCorrection(step) && step < 1000) {
                    double corectStepd = correctStepCount(step);
                    if (realSteps <= corectStepd) {
                        mNumString = encryptDouble(corectStepd);
                    }
                    saveDataToPrefs();
                } else {
                    // Each save fires when the integer total crosses a boundary: 998 to 1003
                    // crosses 10 (99 to 100) for preferences, 100 (9 to 10) for the database and
                    // 1000 (0 to 1) for the broadcasts.
                    if ((realStepsInt / 10) < (step / 10)) {
                        saveDataToPrefs();

                    }
                    if ((realStepsInt / 100) < (step / 100)) {
                        saveDataToDB2();
                    }
                    // Each new thousand sends an analytics event with the step count as JSON and,
                    // if "enableSyncPerThousand" is set, also asks for an upload.
                    if (realStepsInt / 1000 < step / 1000) {
                        Map<String, Integer> params = new HashMap<String, Integer>();
                        params.put("steps", step);
                        String jsonStr = new Gson().toJson(params);
                        Intent intent = new Intent("action_data_analysis_event_to_mainproc");
                        intent.putExtra("event_name", "step_service_exposure");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            intent.putExtra("event_body", jsonStr);
                        }
                        sendBroadcast(intent);
                        LogUtils.warn("send intent for step_service_exposure");

                        boolean enableNetSync = NewPrefUtil.getBooleanOrFalse(RemoteStepService.this, "enableSyncPerThousand", false);
                        if (enableNetSync) {
                            Intent intent1 = new Intent("action_upload_step_data_mainproc");
                            sendBroadcast(intent1);
                        }
                        LogUtils.warn("enableSyncPerThousand=" + enableNetSync);
                    }
                }

                // Reports the uncorrected step; a raise made by correctStepCount above is seen
                // from the next event on, when the total is read back.
                performStepCallBack(step, speed, calories, activeTime, distance);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Receiver registered in onCreate under the package's own permission; it runs saves,
     * rollovers, time checks, compensation switches and band updates on the main thread.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Branches on the action; a branch that rolls over only does so on devices without a
        // usable hardware step sensor or on blacklisted ones, because the others roll over in
        // onStep through saveLastDayDataStepCount.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.warn("onReceive action:" + action + ",context=" + context);

            // Screen on restarts detection, saves or rolls over, re-arms the hourly alarm and
            // finishes the activity started at screen off.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                MotionDetectorManager.getInstance().startDetection();

                if (!isToday()) {
                    if (!OldSensorManager.isStepSensorSupported(context) ||
                            isInStepBlackList(context)) {
                        dealAfterDateChanged();
                    }

                } else {
                    saveStepDataToDb(false);
                }

                scheduleNextHourSave();

                if (!transparentActivityDisabled) {
                    ScreenManager.getInstance(RemoteStepService.this).finishActivity();
                }

                // On blacklisted devices the chip counter is merged each time the screen comes on.
                if (isInStepBlackList(RemoteStepService.this)) {
                    MotionDetectorManager.getInstance().triggerCompensation();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Software detection needs the CPU while the screen is off, so a wake lock is
                // taken on devices that rely on it.
                if (!OldSensorManager.isStepSensorSupported(context) ||
                        isInStepBlackList(context)) {
                    WakeLockManager.getInstance().acquireWakeLock(RemoteStepService.this, "MotionDetectorManager");
                }

                if (!transparentActivityDisabled) {
                    ScreenManager.getInstance(RemoteStepService.this).startSettingActivity();
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Detection is restarted on connectivity changes only for devices with a usable
                // hardware step sensor that are not blacklisted.
                if (OldSensorManager.isStepSensorSupported(context) &&
                        !isInStepBlackList(context)) {
                    MotionDetectorManager.getInstance().startDetection();
                }

                // Saving and rollover are done only while Wi-Fi is connected; other connectivity
                // changes only log.
                if (wifiInfo.isConnected()) {
                    if (!isToday()) {
                        if (!OldSensorManager.isStepSensorSupported(context) ||
                                isInStepBlackList(context)) {
                            dealAfterDateChanged();
                        }
                    } else if (isNeedSaveData()) {
                        saveStepDataToDb(false);
                    }
                    LogUtils.info("ConnectivityManager~~ connected");

                } else {
                    LogUtils.info("ConnectivityManager~~ not connected");
                }
            } else if ("action_save_step_per_hour".equals(action)) {
                // Hourly alarm from scheduleNextHourSave: restart detection, save or roll over,
                // then arm the next hour because each alarm fires once.
                LogUtils.info("Action received:action_save_step_per_hour");
                MotionDetectorManager.getInstance().startDetection();

                if (!isToday()) {
                    LogUtils.info("Action received:  clearData ");
                    if (!OldSensorManager.isStepSensorSupported(context) ||
                            isInStepBlackList(context)) {
                        dealAfterDateChanged();
                    }
                } else if (isNeedSaveData()) {
                    saveStepDataToDb(false);
                    LogUtils.info("Action received:  IsNeedSaveData  true ");
                } else {
                    LogUtils.info("Action received:  IsNeedSaveData false ");
                }

                scheduleNextHourSave();
            } else if ("action_clear_data".equals(action)) {
                // Saves the current total stamped with the end of lastDayTime's day as an update,
                // then zeroes the counters.
                LogUtils.info("Action received:action_clear_data");
                saveStepDataToDb(true);
                resetValues();
            } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                LogUtils.info("Action received:" + action);
                // A date change saves the old day's totals to its own day, zeroes the counters and
                // rolls over, on every device type.
                if (!isToday()) {

                    saveCurrentToDb();
                    resetValues();
                    dealAfterDateChanged();
                }

                scheduleNextHourSave();
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                LogUtils.info("Action received:" + action);

                // Asks the client to verify the clock; the answer comes back as
                // action_time_check_result_ok or _ko.
                Intent localIntent = new Intent("action_time_check_mainproc");
                sendBroadcast(localIntent);

                if (!isToday()) {
                    saveCurrentToDb();
                    resetValues();
                    dealAfterDateChanged();
                }

                scheduleNextHourSave();

            } else if ("action_save_step_data".equals(action)) {
                MotionDetectorManager.getInstance().startDetection();

                if (!isToday()) {
                    LogUtils.info("Action received:  ACTION_SAVE_STEP_DATA ");
                    if (!OldSensorManager.isStepSensorSupported(context) ||
                            isInStepBlackList(context)) {
                        dealAfterDateChanged();
                    }
                } else {
                    saveStepDataToDb(false);
                }
            } else if ("action_time_check_result_ok".equalsIgnoreCase(action)) {
                // The two result actions only flip timeCheckPassed and redraw, so the notification
                // switches between counts and the time-incorrect text.
                LogUtils.info("ACTION_TIME_CHECK_RESULT_OK onReceive action:" + action);
                timeCheckPassed = true;
                refreshNotification();
            } else if ("action_time_check_result_ko".equalsIgnoreCase(action)) {
                LogUtils.warn("ACTION_TIME_CHECK_RESULT_KO onReceive action:" + action);
                timeCheckPassed = false;
                refreshNotification();
            } else if ("action_time_check_no_network".equalsIgnoreCase(action)) {
                LogUtils.info("ACTION_TIME_CHECK_NO_NETWORK onReceive action:" + action);

                // Without network the clock is still checked against timeStampBegin; 0 or -1 means
                // no reference time is known and the check is skipped.
                NewPrefUtil.putBoolean(context, "isTimeApiSuccess", false);

                long timeStampBegin = NewPrefUtil.getLongInFile("new_others", context,
                        "timeStampBegin");

                if (timeStampBegin == 0 || timeStampBegin == -1) {//未探测到timeAPI记录获得的有效时间
                    LogUtils.info("timeStampBegin is invalid");
                    return;
                }

                // A clock earlier than the reference time marks the time as failed; a later clock
                // leaves the current result unchanged.
                if (System.currentTimeMillis() < timeStampBegin) {
                    //此刻时间小于已探测到的timeAPI返回时间
                    timeCheckPassed = false;
                    refreshNotification();
                }

            } else if ("action_notify_service_stopself".equalsIgnoreCase(action)) {
                // Stopping runs onDestroy, which kills the process.
                stopSelf();
            } else if ("action_enable_chip_compensation".equalsIgnoreCase(action)) {
                // Compensation is only switched on, and only triggered, for blacklisted devices;
                // switching it off applies to all.
                if (isInStepBlackList(RemoteStepService.this)) {
                    MotionDetectorManager.getInstance().setChipCompensationEnabled(true);
                }
            } else if ("action_disable_chip_compensation".equalsIgnoreCase(action)) {
                MotionDetectorManager.getInstance().setChipCompensationEnabled(false);
            } else if ("action_trigger_chip_compensation".equalsIgnoreCase(action)) {
                if (isInStepBlackList(RemoteStepService.this)) {
                    MotionDetectorManager.getInstance().triggerCompensation();
                }
            } else if (action.equalsIgnoreCase("com.ixrovo.intent.action.WRIST_BAND_STEP_CHANGED")) {// 手表数据广播接收
                // step_detail holds a serialized DailySportInfoDetail from a band.
                String stepDetail = intent.getStringExtra("step_detail");
                try {
                    DailySportInfoDetail data = DailySportInfoDetail.deserialize(stepDetail);
                    if (data != null) {
                        // Band data for today with more steps than the phone is shown and
                        // reported, and raises the lastNotifiedStep floor so lower phone counts
                        // are not shown; the phone's own total is left unchanged.
                        if (TimeUtil.getDayStart(System.currentTimeMillis()) == data.date
                                && data.step > getStepCount()) {//step大于当前的步数进行校正
                            performStepCallBack(data.step, speed, (float) data.calorie, activeTime,
                                    (float) data.distance);
                            lastNotifiedStep = data.step;
                            LogUtils.debug("bandDataReceiver,update step date successfully");

                        } else {
                            // Other band data drops the floor to 0 and republishes the phone's own
                            // values.
                            resetWalkCounter();
                            performStepCallBack(getStepCount(), speed, calories, activeTime, distance);
                            LogUtils.warn("bandDataReceiver, error data,not need to update");
                        }
                    } else {
                        LogUtils.warn("bandDataReceiver, data is null");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("action_get_band_data".equalsIgnoreCase(action)) {
                // Missing extras default to 0, which fails the check below, so all three values
                // must be positive and the step above the phone's total.
                int step = intent.getIntExtra("step", 0);
                float calorie = intent.getFloatExtra("calorie", 0);
                float distance = intent.getFloatExtra("distance", 0);
                if (step > 0 && calorie > 0 && distance > 0 && step > getStepCount()) {
                    performStepCallBack(step, speed, calorie, activeTime, distance);
                    lastNotifiedStep = step;
                }
            } else if ("com.ixrovo.intent.action.WRIST_BAND_CONNECT_STATUS_CHANGED".equalsIgnoreCase(action)) {
                // The extra is JSON with state, device_mac and error_code; an empty or missing
                // extra is ignored.
                String connectStateStr = intent.getStringExtra("data");
                if (TextUtils.isEmpty(connectStateStr)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(connectStateStr);
                    int state = jsonObject.getInt("state");//手表断连状态
                    String device_mac = jsonObject.getString("device_mac");//手表唯一标识
                    // State 1 with error code -2 and an empty device_mac drops the band floor and
                    // republishes the phone's own values.
                    if (state == 1 && jsonObject.getInt("error_code") == -2) {//手表断连错误码
                        if (device_mac.equals("") || TextUtils.isEmpty(device_mac)) {
                            resetWalkCounter();
                            performStepCallBack(getStepCount(), getSpeed(), getCalories(),
                                    getActiveTime(), getDistance());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Handles taps on the step notification, whose content intent is the
     * action_click_step_notificaiton broadcast from createClickIntent.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent viewIntent;
            try {
                // Without network the tap does nothing: no analytics, no broadcast and no page
                // opened.
                if (!NetworkUtil.isNetworkAvailable(BSBaseApplication.getAppContext())) {
                    return;
                }
                ServiceManager.get().getAnalysisService()
                        .onEvent(RemoteStepService.this, "Notification_Pedometer_Click", null);
                // The client is told about the click 3 seconds after the tap, on a Timer thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Intent clickIntent = new Intent("action_click_step_notificaiton_mainproc");
                        sendBroadcast(clickIntent);
                        LogUtils.info("send intent:action_click_step_notificaiton_mainproc");
                    }
                }, 3000L);
                // Deep-link intent opening the pedometer page; FLAG_ACTIVITY_NEW_TASK is required
                // to start an activity from a non-activity context.
                viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.addCategory(Intent.CATEGORY_DEFAULT);
                viewIntent.setData(Uri.parse("healthapp://jump.example/jump?query=PEDO_METER"));
                viewIntent.putExtra("extra_main_page_index", 0);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                return;
            }
            try {
                RemoteStepService.this.startActivity(viewIntent);
            } catch (Exception e) {
                // 服务启动失败时改用广播的 context 打开
                if (context != null) {
                    // Second attempt with the receiver's context; a failure there is only logged.
                    try {
                        context.startActivity(viewIntent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Overwrites today's totals with client-supplied values, clears the correction memory, marks
     * the values as today's and publishes them.
     */
    private void applyStepData(int curWalkCount, float curWalkDistance, float curWalkCalories) {
        mNumString = encryptDouble((double) curWalkCount);

        distance = PedometerDataUtil.checkFloatData(curWalkDistance);
        calories = PedometerDataUtil.checkFloatData(curWalkCalories);
        //更新修正信息
        NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", -1);
        NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", -1);
        saveDataToPrefs();
        // The supplied values are taken as today's, so lastDayTime is set to today and persisted.
        initLastDayTime();
        saveDayTime();
        performStepCallBack(curWalkCount, speed, calories, activeTime, distance);
    }

    private float getDistance() {
        return distance;
    }

    /**
     * Integer part of the decrypted total; e.g. 124.9 gives 124.
     */
    private int getStepCount() {
        return decryptStepCount(mNumString);
    }

    private int decryptStepCount(byte[] input) {
        return (int) decryptMoBuCount(input);
    }

    /**
     * Decrypts the bytes with signResult and parses the text as a float, so "124.0" gives 124.0; a
     * null result or any exception gives 0, and the float parse keeps about seven significant
     * digits.
     */
    private double decryptMoBuCount(byte[] moBu) {
        float value;
        try {
            byte[] str = AESUtil.decrypt(moBu, signResult);
            if (null == str) {
                return 0;
            }
            value = Float.valueOf(new String(str));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return value;
    }

    /**
     * Encrypts the decimal text of the value, e.g. 124.0 becomes "124.0"; a null result or
     * exception falls back to the unencrypted bytes of "0".
     */
    private byte[] encryptDouble(double valueP) {
        try {
            byte[] pbEnc = AESUtil.encrypt(("" + valueP).getBytes(), signResult);
            if (null == pbEnc) {
                return "0".getBytes();
            }
            return pbEnc;
        } catch (Exception e) {
            e.printStackTrace();
            return "0".getBytes();
        }
    }

    /**
     * Same as encryptDouble but for the integer text, e.g. 124 becomes "124".
     */
    private byte[] encryptInt(int input) {
        try {
            byte[] pbEnc = AESUtil.encrypt(("" + input).getBytes(), signResult);
            if (null == pbEnc) {
                return "0".getBytes();
            }
            return pbEnc;
        } catch (Exception e) {
            e.printStackTrace();
            return "0".getBytes();
        }
    }

    /**
     * Zeroes every counter including lastUpdateTime, removes the notification, makes today the
     * current day and clears the correct step and all database records; unlike resetValues it
     * neither calls clients back nor saves preferences.
     */
    private void resetAll() throws RemoteException {
        mNumString = this.encryptDouble(0);
        distance = 0;
        calories = 0;
        pace = 0;
        speed = 0;
        lastUpdateTime = 0;
        lastDayTime = 0;
        activeTime = 0;
        syncTime = 0;
        // Also drops the foreground state, so the next notification goes through startForeground
        // again.
        stopNotification(); // stop notification shown
        initLastDayTime();

        saveDayTime();

        NewSecurePrefUtil.setCorrectStep(this, -1);
        walkDataInfoPerHour = null;

        try {
            NewDBManager.getInstance(this).clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private float getSpeed() {
        return speed;
    }

    private float getCalories() {
        return calories;
    }

    private long getActiveTime() {
        return activeTime;
    }

    /**
     * The "isStepCountBlack" preference marks devices whose hardware step sensor is not used
     * directly; those take the software rollover paths and the chip-compensation merge.
     */
    private boolean isInStepBlackList(Context context) {
        if (context == null) {
            return false;
        }
        boolean isBlack = NewPrefUtil.getBooleanOrFalse(context, "isStepCountBlack", false);
        LogUtils.info("isInStepCountBlackList =" + isBlack);
        return isBlack;
    }

    /**
     * Order matters: the database must be ready before steps are loaded, and signResult must exist
     * before any encryptDouble call, or the values would fall back to the bytes of "0".
     */
    @Override
    public void onCreate() {
        LogUtils.info(TAG + " onCreate");
        super.onCreate();

        // Schedules the keep-alive job, which onDestroy cancels.
        KeepAliveUtils.scheduleJob(this);

        mAppContext = getApplicationContext();

        // init the database
        NewStepDBManager.init(mAppContext);
        // Restores saved pedometer data into PedometerDataUtil before the values below are read.
        PedometerDataUtil.restoreSavedData(this);

        Log.init(mAppContext);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.settings = new PedometerSettings(prefs);

        // If key generation fails signResult stays null, and each later encrypt or decrypt is left
        // to how AESUtil handles it.
        try {
            signResult = AESUtil.generateRandomKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failing read of the stored parameter falls back to 1.0.
        try {
            mStepAlgorithmParam = encryptDouble(NewSecurePrefUtil.getStepAlgorithmParam(RemoteStepService.this));
        } catch (Exception e) {
            mStepAlgorithmParam = encryptDouble(1.0);
            LogUtils.info("[RemoteStepService SERVICE] mStepAlgorithmParam = 1");
        }

        // Restores the last persisted values; lastDayTime must be read here because
        // loadStepsFromDb uses it to pick the day.
        distance = NewPrefUtil.getFloat(mAppContext, "distance");
        pace = NewPrefUtil.getIntWithDefault(mAppContext, "pace", 0);
        speed = NewPrefUtil.getFloat(mAppContext, "speed");
        calories = NewPrefUtil.getFloat(mAppContext, "calories");
        lastDayTime = NewPrefUtil.getLong(mAppContext, "daytime");
        activeTime = NewPrefUtil.getLong(mAppContext, "time");

        // Loads the step total for lastDayTime from the database rather than from preferences.
        loadStepsFromDb();
        LogUtils.info("loza Step time read as: " + activeTime + "mLastDayTime as: " + lastDayTime +
                " mNumString:" + decryptStepCount(mNumString) + " distance: " + distance + "mCalories"
                + calories + " mPace:" + pace);


        // Registers action receiver to listen to screen on, screen off, as well as intent from plugins.
        IntentFilter intFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Every action listed here is handled in actionReceiver; an action added to the filter
        // without a branch there is ignored.
        intFilter.addAction(Intent.ACTION_SCREEN_ON);
        intFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intFilter.addAction("action_save_step_per_hour");
        intFilter.addAction("action_save_step_data");
        intFilter.addAction("action_time_check_result_ko");
        intFilter.addAction("action_time_check_result_ok");
        intFilter.addAction("action_time_check_no_network");
        intFilter.addAction("action_notify_service_stopself");
        intFilter.addAction("action_enable_chip_compensation");
        intFilter.addAction("action_disable_chip_compensation");
        intFilter.addAction("action_trigger_chip_compensation");
        intFilter.addAction("com.ixrovo.intent.action.WRIST_BAND_STEP_CHANGED");//手表计步
        intFilter.addAction("action_get_band_data");//手表计步
        intFilter.addAction("com.ixrovo.intent.action.WRIST_BAND_CONNECT_STATUS_CHANGED");//手表断连接

        // The permission argument limits senders to holders of the package's own receiver
        // permission.
        registerReceiver(actionReceiver, intFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

        LogUtils.info(TAG + " onCreate registerReceiver");

        // Chip compensation starts enabled only when the preference is set and the device is
        // blacklisted.
        MotionDetectorManager.init(this);
        MotionDetectorManager.getInstance().setMixStepCounterCallback(chipCallback);

        boolean isChipEnabled = NewPrefUtil.getBooleanOrFalse(this, "enableChipCompensation", false);
        if (isChipEnabled && isInStepBlackList(this)) {
            MotionDetectorManager.getInstance().setChipCompensationEnabled(true);
        }

        transparentActivityDisabled = NewPrefUtil.getBooleanOrFalse(this, "disableTransparentActivity", false);
        // API 28 and later never use the transparent activity, whatever the preference says.
        if (Build.VERSION.SDK_INT >= 28) {
            transparentActivityDisabled = true;
        }
        // StepNotifier starts from the restored total and feeds PaceNotifier, whose listener does
        // the actual adding.
        mStepNotifier = new StepNotifier(RemoteStepService.this, settings);
        mStepNotifier.addStepListener(mStepListener);
        mStepNotifier.setSteps(decryptStepCount(mNumString));

        mPaceNotifier = new PaceNotifier(settings, mAppContext);
        mPaceNotifier.setPace(pace);
        mPaceNotifier.addListener(mPaceListener);
        mStepNotifier.addPaceNotifier(mPaceNotifier);

        // Set after restoring values, so the first save today uses the service start time.
        syncTime = System.currentTimeMillis();

        // A stored day exists: on devices without a usable hardware step sensor or blacklisted
        // ones, a day change is handled here at start, otherwise the hourly save runs if due; a
        // first run just records today.
        if (lastDayTime != 0) {
            if (!OldSensorManager.isStepSensorSupported(this) || isInStepBlackList(RemoteStepService.this)) {
                if (!isToday()) {

                    // Later compensation should go to yesterday, the day that was open when the
                    // service stopped.
                    if (isChipEnabled) {
                        sCrossDayTime = TimeUtil.getDayStart(System.currentTimeMillis()) - DAY_MILLISECONDS;
                    }

                    dealAfterDateChanged();
                } else if (isNeedSaveData()) {
                    saveStepDataToDb(false);
                }
            }
        } else {
            initLastDayTime();
            saveDayTime();
        }

        scheduleNextHourSave();

        // When XiaomiStepStrategy reports its step API available and the counter is enabled, the
        // week's data is synced in the background; otherwise an upload is requested after 5
        // seconds.
        if (isStepCounterEnabled() && XiaomiStepStrategy.isStepApiAvailable(this)) {
            syncXiaomiData();
        } else {
            delayUpload(5000, 1);
        }

        EnvironmentDetector.init(RemoteStepService.this);
        LogUtils.debug("xiaomi check result is : " + EnvironmentDetector.getCheckResult());
        LogUtils.debug(" check result is : " + EnvironmentDetector.getCheckResult());

        // Receiver for notification taps, under the same package permission as the action
        // receiver.
        registerReceiver(clickReceiver, new IntentFilter("action_click_step_notificaiton"),
                getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        // Reads the user's notification preference, builds the notification, evaluates the clock
        // check and posts the first notification.
        notificationEnabled = NewPrefUtil.isStepNotificationOn(this);
        initNotification();
        initTimeValidity();
        refreshNotification();
        // Asks for current band data so a band with a higher count can raise the shown total.
        Intent updateBandIntent = new Intent("action_update_band_data");
        sendBroadcast(updateBandIntent);
        LogUtils.info("send intent:action_update_band_data");
        //每日首次启动，发送统计事件
        if (TimeUtil.isFirstStartToday()) {
            // Sent only on the first start of the day, as decided by TimeUtil.isFirstStartToday.
            Intent intent = new Intent("action_data_analysis_event_to_mainproc");
            intent.putExtra("event_name", "step_service_start");
            sendBroadcast(intent);
            LogUtils.info("send intent for step_service_start");

        }
    }

    /**
     * 执行StepCallBack机制，分发步数、速度、卡路里信息
     *
     * @param step     步数
     * @param speed    速度
     * @param calories 卡路里
     * @param time     时间
     */
    private void performStepCallBack(int step, float speed, float calories, long time, float distance) {
        // Publishes a total to every registered client and to the notification; the time argument
        // carries activeTime, not a timestamp.
        LogUtils.info("[RemoteStepService] performStepCallBack: step = " + step);
        // A value below the band floor is dropped entirely, for clients and the notification.
        if (step < lastNotifiedStep) {
            return;
        }

        //实时进入的步数可能为负数
        if (step < 0 || step >= 1000000) {
            // A value outside 0 to 999999 is replaced by the count saved in secure preferences,
            // and a negative saved count by 0.
            step = NewSecurePrefUtil.getStepsCountInt(this);
            if (step < 0) {
                step = 0;
            }
        }

        // Every beginBroadcast must be paired with finishBroadcast, so nothing between them should
        // return early; a failing client is logged and skipped.
        int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            IStepCallBackImp callback = callbacks.getBroadcastItem(i);
            try {
                callback.onStepUpdate(step, speed, calories, time, distance);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The notification is updated while the broadcast is still open; it uses the already
        // clamped step.
        showNotification(step, calories, distance);
        callbacks.finishBroadcast();

    }

    /**
     * Persists the current values: the step count goes to secure preferences and the rest to plain
     * preferences, each clamped first.
     */
    private void saveDataToPrefs() {
        double step = decryptMoBuCount(mNumString);

        // A total of 1,000,000 or more is not written, so the previously saved count stays; a
        // negative total is written as 0.
        if (step >= 0 && step < 1000000.0d) {
            NewSecurePrefUtil.setStepsCount(this, step);
        } else if (step < 0) {
            NewSecurePrefUtil.setStepsCount(this, 0);
        }
        // A zero or negative total also zeroes distance and calories.
        if (step <= 0) {
            distance = 0;
            calories = 0;
        }

        // Pace outside 0 to 99 is stored as 0 while the field keeps its value.
        NewPrefUtil.putInt(mAppContext, "pace", pace >= 0 && pace < 100 ? pace : 0);

        // Each float and long is passed through PedometerDataUtil's check before it is stored, and
        // the checked value replaces the field.
        distance = PedometerDataUtil.checkFloatData(distance);
        NewPrefUtil.putFloat(mAppContext, "distance", distance);

        speed = PedometerDataUtil.checkFloatData(speed);
        NewPrefUtil.putFloat(mAppContext, "speed", speed);

        calories = PedometerDataUtil.checkFloatData(calories);
        NewPrefUtil.putFloat(mAppContext, "calories", calories);

        activeTime = PedometerDataUtil.checkLongData(activeTime);
        NewPrefUtil.putLong(mAppContext, "time", activeTime);

        LogUtils.debug("saveDataToXml:" + pace + ",distance:" + distance + ",speed:" + speed +
                ",calories:" + calories + ",time:" + activeTime + ",step=" + step);
    }

    /**
     * Stops detection, unregisters the receivers, saves preferences and releases the database
     * before killing the process.
     */
    @Override
    public void onDestroy() {
        LogUtils.info(TAG + " onDestroy");
        KeepAliveUtils.cancelJob(this);

        // unregister all the listeners ..
        disableMotionDetection();
        MotionDetectorManager.getInstance().release();

        // Unregister our receivers.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(clickReceiver);
        // Last chance to keep the in-memory totals, since the process is killed below.
        saveDataToPrefs();

        NewStepDBManager.release(this);

        // Detaches every remote callback before the process goes away.
        callbacks.kill();
        super.onDestroy();

        LogUtils.info("[RemoteStepService SERVICE] onDestroy finished");

        // The whole process is killed, not only this service.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Every bind returns the same stub.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        LogUtils.info(TAG + " onBind");
        return binder;
    }

    /**
     * Zeroes today's counters and the correction memory, tells clients and the notification, then
     * saves preferences.
     */
    private void resetValues() {
        LogUtils.debug("resetValues");
        mNumString = this.encryptDouble(0);
        distance = 0;
        activeTime = 0;
        speed = 0;
        calories = 0;
        pace = 0;
        syncTime = 0;

        // Resets the correction memory so the next total starts a new correction cycle.
        NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", -1);
        NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", -1);
        NewSecurePrefUtil.setCorrectStep(mAppContext, -1);

        // Like any update, 0 is dropped by performStepCallBack while lastNotifiedStep is above 0.
        performStepCallBack(0, speed, calories, activeTime, distance);
        saveDataToPrefs();

        walkDataInfoPerHour = null;
    }

    /**
     * Credits compensation steps to the day before the rollover; the caller rolls over afterwards.
     */
    private void saveLastDayData(int step) {
        LogUtils.warn("PedometerDataNet,StepService saveLastDayData step=" + step);
        // Despite its name this is today's start, so subtracting one day gives yesterday's start.
        long yesterDayTime = TimeUtil.getDayStart(System.currentTimeMillis());

        double tempSteps = decryptMoBuCount(mNumString);
        double paramDecry = decryptMoBuCount(mStepAlgorithmParam);
        if (paramDecry <= 0) {
            paramDecry = 1.0;
        }

        // Scales the steps by the parameter and estimates distance and calories with the fixed 175
        // height and 65 weight.
        double realSteps = step * paramDecry;
        int realStepsInt = (int) realSteps;
        float distanceF = computeDistance(175, realStepsInt);
        float caloriesF = computeCalories(65, distanceF);

        // lastDayTime is exactly yesterday: the steps go into the current total, which is then
        // saved stamped with the end of that day as an update.
        if ((yesterDayTime - DAY_MILLISECONDS) == lastDayTime) {
            mNumString = encryptDouble(tempSteps + realSteps);

            distance += distanceF;
            calories += caloriesF;

            saveStepDataToDb(true);
        } else if ((yesterDayTime - DAY_MILLISECONDS) > lastDayTime) {
            // lastDayTime is older than yesterday: a row holding only these steps is written at
            // today's start as an update; zero steps write nothing.
            if (step == 0) {
                return;
            }

            // syncTime becomes today's start and is also recorded as lastHourTime.
            syncTime = yesterDayTime;
            NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(
                    RemoteStepService.this, realStepsInt,
                    distanceF, syncTime, caloriesF);
            LogUtils.debug("loza--save() mSteps:" + tempSteps + ",distanceF:" + distanceF + ",mSynTime:"
                    + syncTime + ",caloriesF:" + caloriesF + ",pace:" + pace);
            task.enableUpdate();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            NewPrefUtil.putLong(mAppContext, "lastHourTime", syncTime);
        }
        //添加小米数据的同步
        if (NewPrefUtil.isXiaomiDataEnabled(this) && XiaomiStepStrategy.isStepApiAvailable(this)) {
            // When the preference enables it and the API is available, the week's hourly data from
            // XiaomiStepStrategy is written to the database as well.
            NewStepDBTask.updatePerhourListFromXiaoMiApiTask updatePerhourListFromXiaoMiApiTask =
                    new NewStepDBTask.updatePerhourListFromXiaoMiApiTask(RemoteStepService.this,
                            XiaomiStepStrategy.getWalkDataForWeek(this),
                            new NewStepDBTask.updatePerhourListFromXiaomiTaskListener() {
                        @Override
                        public void onUpdated(boolean isNeedUnload) {

                        }
                    });
            updatePerhourListFromXiaoMiApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Handles the first hardware-sensor step report after midnight: the steps are credited to the
     * old day, or added to today when the isRebootAdd flag is set, then the day rolls over and the
     * alarm is re-armed.
     */
    private void saveLastDayDataStepCount(int stepCount) {
        try {
            LogUtils.debug("PedometerDataNet,StepService saveLastDayDataStepCount step=" + stepCount);

            long yesterDayTime = TimeUtil.getDayStart(System.currentTimeMillis());

            double tempSteps = decryptMoBuCount(mNumString);

            double paramDecry = decryptMoBuCount(mStepAlgorithmParam);
            if (paramDecry <= 0) {
                paramDecry = 1.0;
            }

            double realSteps = stepCount * paramDecry;
            int realStepsInt = (int) realSteps;
            float distanceF = computeDistance(175, realStepsInt);
            float caloriesF = computeCalories(65, distanceF);

            // isRebootAdd adds the steps to today through addStepsFromApp, clears the flag, and
            // skips the rollover below because addStepsFromApp already moved to today.
            boolean isRebootAdd = NewPrefUtil.getBooleanOrFalse(this
                    , "isRebootAdd", false);

            if (isRebootAdd) {
                addStepsFromApp(realStepsInt, distanceF, caloriesF);
                NewPrefUtil.putBoolean(this
                        , "isRebootAdd", false);

            } else if ((yesterDayTime - DAY_MILLISECONDS) == lastDayTime) {
                // lastDayTime is exactly yesterday: the steps are added to the total and saved
                // stamped with the end of that day as an update.
                mNumString = encryptDouble(tempSteps + realSteps);

                distance += distanceF;
                calories += caloriesF;

                saveStepDataToDb(true);
            } else if ((yesterDayTime - DAY_MILLISECONDS) > lastDayTime) {
                // lastDayTime is older than yesterday: the stale total is saved to its own day,
                // then the steps are added to yesterday's stored row.
                try {
                    saveStepDataToDb(true);

                    if (stepCount > 0) {
                        syncTime = yesterDayTime;
                        // Yesterday's row is loaded by its start time; with 120 stored and 30 new
                        // steps at parameter 1.0 the row is rewritten with 150.
                        WalkDataInfoPerHour daywalkDataInfoPerhour = loadDayHourData(yesterDayTime - DAY_MILLISECONDS);
                        int currentstep = 0;
                        double currentdistance = 0.0;
                        double currentcalories = 0.0;
                        if (daywalkDataInfoPerhour != null) {
                            LogUtils.debug("yesterday step = " + daywalkDataInfoPerhour.stepCount + ",walkDate = " +
                                    daywalkDataInfoPerhour.walkDate);
                            currentstep = (int) (daywalkDataInfoPerhour.stepCount + realSteps);
                            currentdistance = daywalkDataInfoPerhour.distance + distanceF;
                            currentcalories = daywalkDataInfoPerhour.calories + caloriesF;
                        }

                        NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(
                                RemoteStepService.this, currentstep,
                                currentdistance, syncTime, currentcalories);
                        LogUtils.debug("loza--save() sumSteps:" + currentstep
                                + ",sumDistance:" + currentdistance + ",mSynTime:"
                                + syncTime + ",sumDistance:" + currentcalories);
                        task.enableUpdate();
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        NewPrefUtil.putLong(mAppContext, "lastHourTime", syncTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // lastDayTime is today or later: only the stale-day save runs.
                saveStepDataToDb(true);
            }
            //添加小米数据的同步
            if (NewPrefUtil.isXiaomiDataEnabled(this)
                    && XiaomiStepStrategy.isStepApiAvailable(this)) {
                NewStepDBTask.updatePerhourListFromXiaoMiApiTask updatePerhourListFromXiaoMiApiTask =
                        new NewStepDBTask.updatePerhourListFromXiaoMiApiTask(RemoteStepService.this,
                                XiaomiStepStrategy.getWalkDataForWeek(this),
                                new NewStepDBTask.updatePerhourListFromXiaomiTaskListener() {
                            @Override
                            public void onUpdated(boolean isNeedUnload) {

                            }
                        });
                updatePerhourListFromXiaoMiApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // Only the reboot path skips the rollover.
            if (!isRebootAdd) {//补救逻辑不执行
                dealAfterDateChanged();
            }
            scheduleNextHourSave();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns a copy of the stored totals for the day starting at startTime, or null when neither
     * table has a row.
     */
    private WalkDataInfoPerHour loadDayHourData(long startTime) {
        List<WalkDataInfoPerHour> mRequestDatas;
        WalkDataInfoPerHour walkDataInfoPerhour = null;
        // The day window is inclusive: e.g. start 00:00:00.000 gives an end of 23:59:59.999.
        long endTime = startTime + DAY_MILLISECONDS - 1;
        // This loader takes the end before the start, while the fallback below takes the start
        // first.
        mRequestDatas = NewStepDBManager.loadWalkDataInfoPerHour(RemoteStepService.this, endTime, startTime);
        if (mRequestDatas != null && mRequestDatas.size() > 0) {
            // The first per-hour row is used; fields are copied into a new object.
            WalkDataInfoPerHour walkDataInfoPerhourSrc = mRequestDatas.get(0);
            walkDataInfoPerhour = new WalkDataInfoPerHour();
            walkDataInfoPerhour.stepCount = walkDataInfoPerhourSrc.stepCount;
            walkDataInfoPerhour.calories = walkDataInfoPerhourSrc.calories;
            walkDataInfoPerhour.distance = walkDataInfoPerhourSrc.distance;
            walkDataInfoPerhour.walkTime = walkDataInfoPerhourSrc.walkTime;
            walkDataInfoPerhour.walkDate = walkDataInfoPerhourSrc.walkDate;
            walkDataInfoPerhour.targetStepCount = walkDataInfoPerhourSrc.targetStepCount;
        } else {
            // Without per-hour rows the last row of the original daily data is used instead.
            List<WalkDataInfo> walkDataInfos = null;
            walkDataInfos = NewStepDBManager
                    .loadWalkDataInfoListOriginalData(RemoteStepService.this, startTime, endTime);
            if (walkDataInfos != null && walkDataInfos.size() > 0) {
                WalkDataInfo walkDataInfo = walkDataInfos.get(walkDataInfos.size() - 1);
                walkDataInfoPerhour = new WalkDataInfoPerHour();
                walkDataInfoPerhour.stepCount = walkDataInfo.stepCount;
                walkDataInfoPerhour.calories = walkDataInfo.calories;
                walkDataInfoPerhour.distance = walkDataInfo.distance;
                walkDataInfoPerhour.walkTime = walkDataInfo.walkTime;
                walkDataInfoPerhour.walkDate = walkDataInfo.walkDate;
                walkDataInfoPerhour.targetStepCount = walkDataInfo.targetStepCount;
            } else {
                LogUtils.debug("getCertainDayValues no data,in sum table");
            }
        }
        return walkDataInfoPerhour;
    }

    /**
     * Adds compensation steps to the stored totals of the day starting at crossDayTime and records
     * when that compensation happened.
     */
    private void saveCertainDayData(Context context, int mStepsInCompensation, long crossDayTime) {
        LogUtils.warn("RemoteStepService saveCertainDayData step=" + mStepsInCompensation + ", daytime=" + crossDayTime);
        // Used as the walk time only when the day has no stored row: 5 seconds after that day's
        // start keeps the save inside the day.
        long walktime = crossDayTime + 5000;
        WalkDataInfoPerHour daywalkDataInfoPerhour = loadDayHourData(crossDayTime);
        int stepCount;
        double currentdistance;
        double currentcalories;

        int previousSteps;
        if (daywalkDataInfoPerhour != null) {
            previousSteps = daywalkDataInfoPerhour.stepCount;
            currentdistance = daywalkDataInfoPerhour.distance;
            currentcalories = daywalkDataInfoPerhour.calories;
            walktime = daywalkDataInfoPerhour.walkTime;
        } else {
            previousSteps = 0;
            currentdistance = 0.0;
            currentcalories = 0.0;
        }

        double paramDecry = decryptMoBuCount(mStepAlgorithmParam);
        if (paramDecry <= 0) {
            paramDecry = 1.0;
        }

        double realSteps = mStepsInCompensation * paramDecry;

        float distanceF = computeDistance(175, (int) realSteps);
        float caloriesF = computeCalories(65, distanceF);

        // With 120 stored steps, 30 new ones and parameter 1.0, the row becomes 150 with the new
        // distance and calories added.
        stepCount = (int) (previousSteps + realSteps);
        currentdistance = distanceF + currentdistance;
        currentcalories = caloriesF + currentcalories;

        // Saved without enableUpdate, unlike the day-end saves elsewhere.
        NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.
                SaveWalkDataInfoPerHourTask(context, stepCount, currentdistance,
                walktime, currentcalories);
        LogUtils.debug("saveCertainDayData stepCount:" + stepCount
                + ",distance:" + currentdistance + ",walkTime:"
                + walktime + ",calories:" + currentcalories);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Records which day last received compensation.
        NewPrefUtil.putLong(mAppContext, "pedometer_last_compensation_datetime",
                crossDayTime);
    }

    //按随机系数修正步数
    private int correctStepCount(int stepCountValue) {
        // The correction memory is two preferences: L, the last corrected total, and T, a random
        // step target from 0 to 99; -1 in either means unset.
        int lastCorrectStep = NewPrefUtil.getIntWithDefault(mAppContext, "pedometer_last_correct_step", -1);
        int lastTargetStep = NewPrefUtil.getIntWithDefault(mAppContext, "pedometer_last_target_step", -1);
        // Once the total reaches L+T, the distance since L is stretched by a random 0 to f-1
        // percent, where f comes from correctionFactor.
        if (lastCorrectStep != -1 && lastTargetStep != -1) {//容错
            if (stepCountValue == (lastCorrectStep + lastTargetStep) ||
                    stepCountValue > (lastCorrectStep + lastTargetStep)) {

                Random random = new Random();
                int correctionFactor = correctionFactor(stepCountValue);
                if (correctionFactor != 0) {
                    correctionFactor = random.nextInt(correctionFactor(stepCountValue));
                }
                // Integer arithmetic: L=100, T=40, total 150, f=5 and a draw of 3 give 100 +
                // 50*103/100 = 100 + 51 = 151.
                lastCorrectStep += (stepCountValue - lastCorrectStep) * (100 + correctionFactor) / 100;
                NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", lastCorrectStep);
                // Each correction draws a fresh target, so the next one waits for another 0 to 99
                // steps.
                NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", random.nextInt(100));
                return lastCorrectStep;
            }
        }
        // Unset memory starts from the current total with a random target and returns the total
        // unchanged.
        if (lastCorrectStep == -1 || lastTargetStep == -1) {//均未初始化
            Random random = new Random();
            NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", stepCountValue);
            NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", random.nextInt(100));
            return stepCountValue;
        }
        // Below the target the total is returned unchanged.
        return stepCountValue;
    }

    /**
     * True when the correction memory is unset or the total has reached L+T; e.g. L=100, T=40
     * gives true from 140.
     */
    private boolean needsCorrection(int stepsDB) {//判断stepsDB是否需要纠错
        int lastCorrectStep = NewPrefUtil.getIntWithDefault(mAppContext, "pedometer_last_correct_step", -1);
        int lastTargetStep = NewPrefUtil.getIntWithDefault(mAppContext, "pedometer_last_target_step", -1);

        if (lastCorrectStep != -1 && lastTargetStep != -1) {
            if (stepsDB == (lastCorrectStep + lastTargetStep) ||
                    stepsDB > (lastCorrectStep + lastTargetStep)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Moves the service to today: lastDayTime becomes today's start, today's values come from the
     * database or are zeroed, and the day is persisted.
     */
    private void dealAfterDateChanged() {
        LogUtils.info("dealAfterDateChanged");
        initLastDayTime();
        // Must follow initLastDayTime, because the restore looks up rows for lastDayTime.
        restoreDayValues();
        saveDayTime();
        // Clears the compensation baselines so the first merge of the new day uses C3-C2.
        boolean isChipEnabled = NewPrefUtil.getBooleanOrFalse(this, "enableChipCompensation", false);
        if (isChipEnabled) {
            NewPrefUtil.putInt(mAppContext, "lastAppStep", -1);  // A1
            NewPrefUtil.putInt(mAppContext, "lastChipCount", -1); // C1
        }

    }

    /**
     * Writes the current totals to the day in lastDayTime, used just before a date or time change
     * resets them.
     */
    private void saveCurrentToDb() {
        int step = decryptStepCount(mNumString);

        if (step <= 0) {
            distance = 0;
            calories = 0;
        }

        distance = PedometerDataUtil.checkFloatData(distance);
        calories = PedometerDataUtil.checkFloatData(calories);


        // If syncTime lies on another day, the row is stamped with lastDayTime's start so it lands
        // on the right day.
        if (lastDayTime != TimeUtil.getDayStart(syncTime)) {
            syncTime = lastDayTime;
        }

        NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(
                RemoteStepService.this, step,
                distance, syncTime, calories);
        LogUtils.debug("loza--save2DB() Steps:" + step
                + ",mDistance:" + distance + ",mSynTime:"
                + syncTime + ",mCalories:" + calories + ",mPace:"
                + pace + ",mLastStepDayTime=" + lastDayTime);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 强制同步今日数据
     *
     * @return true表示真正执行了强制同步操作
     */
    private boolean trySyncSameDay() {
        // Saves today's values to preferences and sets pendingSave when there is something new; it
        // writes nothing to the database.
        int step = decryptStepCount(mNumString);

        if (step <= 0) {
            distance = 0;
            calories = 0;
        }

        int lastSynStepCount = NewPrefUtil.getIntWithDefault(mAppContext, "lastSynStepCount", -1);
        LogUtils.debug("PedometerDataNet--save2DB()1  Steps:" + step +
                ",lastSynStepCount:" + lastSynStepCount + ",mSynTime:" + syncTime + ",mLastStepDayTime=" + lastDayTime);

        // Nothing to do when the total is 0 or below, no day is set, the day is not today, or the
        // total equals the last synced count.
        if (step <= 0 || lastDayTime <= 0 || (TimeUtil.getDayStart(System.currentTimeMillis()) != lastDayTime)
                || lastSynStepCount == step) {
            pendingSave = false;
            return false;
        }

        // syncTime is left at its current value unless it was cleared by a reset.
        if (syncTime <= 0) {
            syncTime = System.currentTimeMillis();
        }

        // Distance and calories must be within 0 to 999999 before saving; otherwise they are
        // stored as 0.
        distance = distance >= 0 && distance < 1000000.0f ? distance : 0;
        calories = calories >= 0 && calories < 1000000.0f ? calories : 0;

        saveDataToPrefs();

        pendingSave = true;
        return true;
    }

    /**
     * Loads today's stored totals into memory after a rollover, preferring per-hour rows and
     * falling back to daily rows; with no row for the day it zeroes the counters.
     */
    private void restoreDayValues() {
        List<WalkDataInfoPerHour> walkDataInfoPerHour;
        // Window from lastDayTime to one day later; lastDayTime has just been set to today.
        long dayTime = lastDayTime + DAY_MILLISECONDS;
        walkDataInfoPerHour = NewStepDBManager.loadWalkDataInfoPerHour(RemoteStepService.this, dayTime, lastDayTime);
        if (walkDataInfoPerHour != null && walkDataInfoPerHour.size() > 0) {
            for (WalkDataInfoPerHour info : walkDataInfoPerHour) {

                // Rows are matched by their walkDate text against the formatted day, so a row for
                // another date in the window is skipped.
                if (info.walkDate.equals(TimeUtil.formatDate(lastDayTime))) {
                    restoreFromHourInfo(info);
                    LogUtils.debug("setValues()2 Steps:" + info.stepCount
                            + ",mDistance:" + info.distance + ",mSynTime:"
                            + info.walkTime + ",mCalories:" + info.calories + ",mPace:"
                            + pace + ",mLastStepDayTime=" + lastDayTime);
                    return;
                }
            }
            //没取到当天的数据，reset
            resetValues();
        } else {
            // Daily rows are tried only when no per-hour rows exist at all; per-hour rows for
            // other dates go straight to resetValues.
            List<WalkDataInfo> walkDataInfos = null;
            walkDataInfos = NewStepDBManager
                    .loadWalkDataInfoList(RemoteStepService.this, dayTime, lastDayTime);

            if (walkDataInfos != null && walkDataInfos.size() > 0) {
                for (WalkDataInfo info : walkDataInfos) {
                    if (info.walkDate.equals(TimeUtil.formatDate(lastDayTime))) {
                        restoreFromDayInfo(info);
                        LogUtils.debug("setValues()1 Steps:" + info.stepCount
                                + ",mDistance:" + info.distance + ",mSynTime:"
                                + info.walkTime + ",mCalories:" + info.calories + ",mPace:"
                                + pace + ",mLastStepDayTime=" + lastDayTime);
                        return;
                    }
                }
            } else {
                LogUtils.debug("setValues no data,in sum table");
            }
            //没拿到当天的数据，reset
            resetValues();
        }
        LogUtils.debug("setValues() ---0");

    }

    /**
     * Loads a stored daily row as today's totals, seeds the correction memory from it and
     * publishes it; a null row zeroes the counters.
     */
    private void restoreFromDayInfo(WalkDataInfo dayStepInfo) {
        if (dayStepInfo == null) {
            resetValues();
        } else {
            mNumString = encryptInt(dayStepInfo.stepCount);
            distance = (float) dayStepInfo.distance;
            activeTime = 0;
            speed = 0;
            calories = (float) dayStepInfo.calories;
            pace = 0;
            syncTime = System.currentTimeMillis();

            // The stored count and target become L and T, so correction resumes where that row
            // left off.
            NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", dayStepInfo.stepCount);
            NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", dayStepInfo.targetStepCount);

            performStepCallBack(dayStepInfo.stepCount, speed, calories, activeTime, distance);
            saveDataToPrefs();
            LogUtils.debug("setValues()11 ---steps=" + dayStepInfo.stepCount);

        }

    }

    /**
     * Same as restoreFromDayInfo but for a per-hour row.
     */
    private void restoreFromHourInfo(WalkDataInfoPerHour hourStepInfo) {
        if (hourStepInfo == null) {
            resetValues();
        } else {
            mNumString = encryptInt(hourStepInfo.stepCount);
            distance = (float) hourStepInfo.distance;
            activeTime = 0;
            speed = 0;
            calories = (float) hourStepInfo.calories;
            pace = 0;
            syncTime = System.currentTimeMillis();

            // The row's count and target become L and T for the correction.
            NewPrefUtil.putInt(mAppContext, "pedometer_last_correct_step", hourStepInfo.stepCount);
            NewPrefUtil.putInt(mAppContext, "pedometer_last_target_step", hourStepInfo.targetStepCount);

            performStepCallBack(hourStepInfo.stepCount, speed, calories, activeTime, distance);
            saveDataToPrefs();
            LogUtils.debug("setValues()22 ---steps=" + hourStepInfo.stepCount);
        }
    }

    /**
     * Arms the alarm for the start of the next hour; at 14:37 it fires at 15:00 and sends
     * action_save_step_per_hour.
     */
    @TargetApi(19)
    private void scheduleNextHourSave() {
        LogUtils.info("setNewHourValue ");

        Intent saveHourStep = new Intent("action_save_step_per_hour");
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // cancelling it first leaves one pending alarm.
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, saveHourStep, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(operation);

        LogUtils.info("TimeUtil.getCurrentHourStart(): " + TimeUtil.getCurrentHourStart());
        // setExactAndAllowWhileIdle on API 23 and later lets the alarm fire in Doze; older
        // versions use setExact or the inexact set.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, TimeUtil.getCurrentHourStart() +
                    1000 * 60 * 60, operation);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, TimeUtil.getCurrentHourStart() +
                    1000 * 60 * 60, operation);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, TimeUtil.getCurrentHourStart() +
                    1000 * 60 * 60, operation);
        }

    }

    /**
     * Saves today's data and asks the client to upload after a delay; type 2 always saves, other
     * types save only on devices without a usable hardware step sensor or blacklisted ones.
     */
    private void delayUpload(long delay, int type) {
        LogUtils.warn("PedometerDataNet,StepService delayUpdata before type=" + type);

        if (type == 2) {
            saveDataToDB2();
        } else if (!OldSensorManager.isStepSensorSupported(this)
                || isInStepBlackList(this)) {
            saveDataToDB2();
        }

        LogUtils.warn("PedometerDataNet,StepService delayUpdata after type=" + type);

        // A new Timer per call sends the upload request on its own thread.
        Timer mTimer = new Timer();
        //延迟发广播，通知主进程上传步数
        TimerTask myTimerTask = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("action_upload_step_data_mainproc");
                sendBroadcast(intent);

            }
        };

        // On the first start of the day a random 0 to 29999 ms is added, e.g. 5000 + 12000 sends
        // after 17 seconds.
        if (TimeUtil.isFirstStartToday()) {
            int randomInt = new Random().nextInt(30000);
            LogUtils.info("RemoteStepService,update delay is " + randomInt);
            mTimer.schedule(myTimerTask, delay + randomInt);
        } else {
            mTimer.schedule(myTimerTask, delay);
        }


    }

    /**
     * Writes the total as a database row; true stamps the row with the end of lastDayTime's day as
     * an update, false stamps it with the current time after saving preferences.
     */
    private void saveStepDataToDb(boolean sentBroadcast) {
        //sentBroadcast==true表示直接按当天结束时间入库
        if (!sentBroadcast) {
            // The day-end save skips preferences because the counters are about to be replaced.
            saveDataToPrefs();
        }

        // A missing "lastSynStepCount" reads as 0, so a zero total is never saved here.
        int lastSynStepCount = NewPrefUtil.getIntWithDefault(mAppContext, "lastSynStepCount", 0);
        int step = decryptStepCount(mNumString);

        if (step == lastSynStepCount) {
            // if the current step is same as last synchronized one, no need to save to DB
            return;
        }

        if (step <= 0) {
            distance = 0;
            calories = 0;
        }
        long lastSynHourTime = NewPrefUtil.getLong(mAppContext, "lastHourTime");
        syncTime = System.currentTimeMillis();
        // End of lastDayTime's day, i.e. midnight starting the next day.
        if (sentBroadcast) {
            syncTime = lastDayTime + DAY_MILLISECONDS;
        }
        NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(
                RemoteStepService.this, step,
                distance, syncTime, calories);
        LogUtils.debug("loza--save() mSteps:" + step
                + ",mDistance:" + distance + ",mSynTime:"
                + syncTime + ",mCalories:" + calories + ",pace:" + pace);
        if (sentBroadcast) {
            task.enableUpdate();
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Records the save time that isNeedSaveData measures the next hourly save from.
        NewPrefUtil.putLong(mAppContext, "lastHourTime", syncTime);
    }

    /**
     * Saves the current total with the current time if it changed and is non-zero; a day change
     * triggers a rollover and re-armed alarm instead of a save.
     */
    private void saveDataToDB2() {
        if (!isToday()) {
            dealAfterDateChanged();
            scheduleNextHourSave();
            return;
        }

        int step = decryptStepCount(mNumString);
        int lastSynStepCount = NewPrefUtil.getIntWithDefault(mAppContext, "lastSynStepCount", -1);
        // Unlike saveStepDataToDb, the unset default here is -1 and lastHourTime is not updated.
        if (step != lastSynStepCount && step != 0) {
            syncTime = System.currentTimeMillis();

            if (step <= 0) {
                distance = 0;
                calories = 0;
            }
            distance = PedometerDataUtil.checkFloatData(distance);
            calories = PedometerDataUtil.checkFloatData(calories);
            NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(
                    RemoteStepService.this, step,
                    distance,
                    syncTime, calories);
            LogUtils.debug("loza--saveDataToDB() mSteps:" + step
                    + ",mDistance:" + distance + ",mSynTime:"
                    + syncTime + ",mCalories:" + calories + ",mPace:"
                    + pace);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Decides whether the hourly save is due, measured from the last saved hour time.
     */
    private boolean isNeedSaveData() {
        long base = 60 * 1000;//一分钟的毫秒数
        long offerSet = base * 2; //两分钟的毫秒数
        long lastSynHourTime = NewPrefUtil.getLong(mAppContext, "lastHourTime");//返回上次同步时间
        long nowTime;

        // -1 is treated as unset: the current hour start is recorded and no save is made this
        // time.
        if (lastSynHourTime == -1) {//初始值
            NewPrefUtil.putLong(mAppContext, "lastHourTime", TimeUtil.getCurrentHourStart());
            return false;
        }

        nowTime = System.currentTimeMillis();

        // Due from 58 minutes after the last save: with a last save at 14:00 this returns true
        // from 14:58.
        if (nowTime >= (lastSynHourTime + HOUR_MILLISECONDS - offerSet)) {
            return true;
        }
        return false;
    }

    /**
     * Runs on each start request: the first one sets up the foreground state and enables the
     * component, and every one reloads the notification preference and redraws.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!foregroundStarted) {
            foregroundStarted = true;
            // On API 24 and below the service goes foreground with id 4369 and an empty
            // notification, and on API 18 and later starts CancelNoticeService, which goes
            // foreground under the same id and stops itself.
            if (Build.VERSION.SDK_INT <= 24) {
                this.startForeground(4369, new Notification());
                if (Build.VERSION.SDK_INT >= 18) {
                    this.startService(new Intent(getApplication(), CancelNoticeService.class));
                }
            }
            // Enables this service component without killing the app.
            getPackageManager().setComponentEnabledSetting(new ComponentName(this.getPackageName(),
                    RemoteStepService.class.getName()), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
        notificationEnabled = NewPrefUtil.isStepNotificationOn(this);
        refreshNotification();
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY; // run until explicitly stopped.
    }

    /**
     * Sets lastDayTime to today's local midnight in the device time zone.
     */
    private void initLastDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Calendar.set keeps the current milliseconds, so dividing by 1000 and multiplying back
        // removes them and the value matches a clean day start.
        lastDayTime = calendar.getTimeInMillis() / 1000 * 1000;
        LogUtils.info("loza Last day time inited as: " + String.valueOf(lastDayTime));
    }

    /**
     * Adds the time since the previous call only when the gap is 10 seconds or less: a call 4 s
     * after the last adds 4000 ms, one 30 s after adds 0.
     */
    private long accumulateTime(long stopTime) {

        long delta = 0;
        // A longer gap counts as a pause; delta cancels the whole gap in the sum below.
        if (stopTime - lastUpdateTime > 10000) {
            delta = stopTime - lastUpdateTime;
        }
        activeTime += (stopTime - lastUpdateTime) - delta;
        lastUpdateTime = stopTime;
        return activeTime;
    }

    /**
     * Enabling must come before startDetection for detection to run.
     */
    private void enableMotionDetection() {
        MotionDetectorManager.getInstance().setDetectionEnabled(true);
        MotionDetectorManager.getInstance().startDetection();
    }

    private void disableMotionDetection() {
        MotionDetectorManager.getInstance().setDetectionEnabled(false);
        MotionDetectorManager.getInstance().stopDetection();
    }

    /**
     * Creates the notification channel on API 26 and later and prepares the builder;
     * showNotification calls it lazily when notificationReady is false.
     */
    private void initNotification() {

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // High-importance channel with badges off; its id is NOTIFY_TAG as text.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(NOTIFY_TAG),
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        // setWhen(0) keeps the timestamp fixed, ongoing blocks swiping away, and only-alert-once
        // keeps updates silent.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentIntent(createClickIntent()).
                setWhen(0).
                setPriority(NotificationCompat.PRIORITY_MAX).
                setOngoing(true).
                setSmallIcon(R.drawable.logo_notification_small).
                setOnlyAlertOnce(true);

        // A custom icon is used only when both its name and package are stored; otherwise the
        // default small icon stays.
        String icon = NewPrefUtil.getString(this, "iconName");
        String pkgName = NewPrefUtil.getString(this, "iconPkgName");
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(pkgName)) {
            notificationBuilder.setSmallIcon(R.drawable.logo_notification_small);
        } else {
            setNotificationIcon(icon, pkgName);
        }

        notificationReady = true;
    }

    /**
     * Sets timeCheckPassed from the stored reference time: unknown (0 or -1) passes, a clock
     * before it fails, and a clock at or after it passes.
     */
    private void initTimeValidity() {

        long timeStampBegin = NewPrefUtil.getLongInFile("new_others", this,
                "timeStampBegin");

        if (timeStampBegin == 0 || timeStampBegin == -1) {//未探测到timeAPI记录获得的有效时间
            timeCheckPassed = true;
            return;
        }

        if (System.currentTimeMillis() < timeStampBegin) {
            //此刻时间小于已探测到的timeAPI返回时间
            timeCheckPassed = false;
        } else {
            //此刻时间大于已探测到的timeAPI返回时间
            timeCheckPassed = true;
        }
    }

    /**
     * Builds the notification title and text from the given values, or the time-incorrect texts
     * when the clock check failed.
     */
    private void updateNotificationText(int curStepNum, float curCalories, float curDistance) {

        if (timeCheckPassed) {
            // A step outside 0 to 999999 is replaced by the saved count, or 0.
            if (curStepNum < 0
                    || curStepNum >= 1000000) {
                curStepNum = NewSecurePrefUtil.getStepsCountInt(RemoteStepService.this);
                if (curStepNum < 0) {
                    curStepNum = 0;
                }
            }

            notificationTitle = String.format(getResources()
                    .getString(R.string.pedometer_notice_today_walk), curStepNum);

            // Out-of-range calories are recomputed from distance by weight through NewPedometer.
            if (curCalories < 0 || curCalories >= 1000000.0f) {
                curCalories = NewPedometer.getInstance().calculateCaloriesByWeight(mAppContext, curDistance);
            }

            // Also repairs the calories field itself, not just the displayed value.
            if (calories < 0 || calories >= 1000000.0f) {
                calories = NewPedometer.getInstance().calculateCaloriesByWeight(mAppContext, distance);
            }

            // Calories are shown truncated to an int and distance divided by 1000.
            notificationContent = String.format(getResources()
                    .getString(R.string.pedometer_notice_calories), (int) curCalories, curDistance / 1000.0f);
        } else {
            notificationTitle = getResources().getString(R.string.pedometer_notice_time_incorrect_title);
            notificationContent = getResources().getString(R.string.pedometer_notice_time_incorrect_content);
        }


    }

    /**
     * Reads the pedometer-enabled preference; showNotification posts nothing while it is off.
     */
    private boolean isStepCounterEnabled() {
        return NewPrefUtil.isPedometerEnabled(this);
    }

    /**
     * Shows the current in-memory values.
     */
    private void refreshNotification() {
        showNotification(getStepCount(), getCalories(), getDistance());
    }


    /**
     * Posts or updates the step notification; it is synchronized because it runs from binder
     * threads, receivers and callbacks.
     */
    private synchronized void showNotification(int curStepNum, float curCalories, float curDistance) {
        try {
            // Same band floor as performStepCallBack.
            if (curStepNum < lastNotifiedStep) {
                return;
            }
            // Nothing is posted while the user turned the notification or the counter off.
            if (!notificationEnabled || !isStepCounterEnabled()) {
                return;
            }

            // Notification setup and the clock check are redone if the builder was never made.
            if (!notificationReady) {
                initNotification();
                initTimeValidity();
            }

            updateNotificationText(curStepNum, curCalories, curDistance);
            notification = notificationBuilder.
                    setContentTitle(notificationTitle).
                    setContentText(notificationContent).build();
            // The support library's builder sets no channel; from Android 8 a notification needs
            // the channel made in initNotification.
            if (Build.VERSION.SDK_INT >= 26) {
                notification = Notification.Builder.recoverBuilder(this, notification)
                        .setChannelId(String.valueOf(NOTIFY_TAG)).build();
            }

            // The first notification after a start or after stopNotification makes the service
            // foreground; later ones just update it by id.
            if (foregroundPending) {
                startForeground(NOTIFY_TAG, notification);
                foregroundPending = false;
            } else {
                notificationManager.notify(NOTIFY_TAG, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the notification and the foreground state; the next showNotification goes through
     * startForeground again.
     */
    private void stopNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_TAG);
        }
        stopForeground(true);
        resetForegroundFlag();
    }

    /**
     * Tapping sends action_click_step_notificaiton, handled by clickReceiver; NOTIFY_TAG is the
     * request code.
     */
    private PendingIntent createClickIntent() {
        return PendingIntent.getBroadcast(this, NOTIFY_TAG,
                new Intent("action_click_step_notificaiton"), 0);
    }


    /**
     * Only stores the flag; callers redraw when needed.
     */
    private void setNotifyEnabled(boolean enable) {
        notificationEnabled = enable;
    }


    /**
     * Looks up a drawable by name in the given package's resources and sets it as the small icon;
     * empty names are ignored.
     */
    private void setNotificationIcon(String iconName, String pkgName) {

        if (TextUtils.isEmpty(iconName) || TextUtils.isEmpty(pkgName)) {
            return;
        }

        try {
            int resId = getResources().getIdentifier(iconName, "drawable", pkgName);
            if (notificationBuilder != null) {
                notificationBuilder.setSmallIcon(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the next showNotification call startForeground.
     */
    private void resetForegroundFlag() {
        this.foregroundPending = true;
    }

    /**
     * Stores the multiplier encrypted; 0 or below becomes 1.0.
     */
    private void setAlgorithmParam(double stepAlgorithmParam) {
        if (stepAlgorithmParam <= 0) {
            stepAlgorithmParam = 1.0;
        }

        mStepAlgorithmParam = encryptDouble(stepAlgorithmParam);
    }

    /**
     * Persists lastDayTime under "daytime", the value onCreate reads back.
     */
    private void saveDayTime() {
        NewPrefUtil.putLong(mAppContext, "daytime", lastDayTime);
        LogUtils.info("saveDayTime as: " + String.valueOf(lastDayTime));
    }

    /**
     * Writes the week's hourly data from XiaomiStepStrategy to the database on a background
     * thread, or requests a delayed upload when that data is empty; nothing happens if the
     * preference is off.
     */
    private void syncXiaomiData() {
        LogUtils.debug("getDataFromXiaoMiApiAndSaveDb()");
        boolean isActive = NewPrefUtil.isXiaomiDataEnabled(RemoteStepService.this);
        if (!isActive) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                List<WalkDataInfoPerHour> walkDataInfoPerHours = XiaomiStepStrategy.getWalkDataForWeek(RemoteStepService.this);
                // Non-empty week data is saved and no upload is requested here.
                if (walkDataInfoPerHours != null && !walkDataInfoPerHours.isEmpty()) {
                    //获取到七天的数据
                    LogUtils.debug("getDataFromXiaoMiApi : seven daydate save to db");
                    NewStepDBTask.updatePerhourListFromXiaoMiApiTask updatePerhourListFromXiaoMiApiTask =
                            new NewStepDBTask.updatePerhourListFromXiaoMiApiTask(RemoteStepService.this,
                                    walkDataInfoPerHours,
                                    new NewStepDBTask.updatePerhourListFromXiaomiTaskListener() {
                                @Override
                                public void onUpdated(boolean isNeedUnload) {
                                    LogUtils.debug("getDataFromXiaoMiApiAndSaveDb : onPost()");
                                }
                            });
                    updatePerhourListFromXiaoMiApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Empty data falls back to the same delayed upload onCreate uses.
                    delayUpload(5000, 1);

                    LogUtils.debug("getDataFromXiaoMiApiAndSaveDb : not seven daydate");
                }
            }
        }.start();
    }

    // this method is only called when the service is started ...
    private void loadStepsFromDb() {

        // Reads the count for lastDayTime with the "init" tag; any failure starts the total at 0.
        try {
            mNumString = this.encryptDouble(NewStepDataLoadUtil.getStepCountForDay(
                    RemoteStepService.this, lastDayTime, "init"));
        } catch (Exception e) {
            e.printStackTrace();
            mNumString = this.encryptInt(0);
        }
    }

    /**
     * True while lastDayTime is today's start; after midnight it is false until a rollover moves
     * lastDayTime.
     */
    private boolean isToday() {
        long current = System.currentTimeMillis();
        long currentDay = TimeUtil.getDayStart(current);
        return (currentDay == lastDayTime);
    }

    /**
     * Persists the fastest-mode flag and passes it to MotionDetectorManager when that can be
     * initialised.
     */
    private void setSupportFastest(boolean isSupport) {
        Context appContext = mAppContext;
        if (appContext == null) {
            return;
        }

        NewPrefUtil.putBoolean(appContext, "isSupportFastest", isSupport);
        LogUtils.info("setIsSupportFastest setIsSupportFastest=" + isSupport);

        // A null init result means no detector is available; the preference is still saved.
        if (MotionDetectorManager.init(appContext) == null) {
            return;
        }

        MotionDetectorManager.getInstance().setSupportFastest(isSupport);

        // Counter type 1 restarts detection so the new mode applies at once.
        if (MotionDetectorManager.getInstance().getCounterType() == 1) {
            MotionDetectorManager.getInstance().startDetection();
        }

    }

    /**
     * Ignored before onCreate set the app context or when the mode is empty.
     */
    private void applyFastestMode(String mode) {

        if (mAppContext == null || TextUtils.isEmpty(mode)) {

            return;
        }

        if (mode.equalsIgnoreCase("fastest")) {
            setSupportFastest(true);
        } else {
            setSupportFastest(false);
        }

    }

    /**
     * Turns chip compensation on or off in MotionDetectorManager, then pauses or resumes the
     * counter depending on its type.
     */
    private void applyChipCompensation(boolean isEnableChip) {
        if (MotionDetectorManager.init(mAppContext) == null) {
            return;
        }

        // 使能
        if (isEnableChip) {
            // Enabling also needs the stored preference; without it compensation stays as it is.
            boolean enableSp = NewPrefUtil.getBooleanOrFalse(this, "enableChipCompensation", false);
            if (enableSp) {
                MotionDetectorManager.getInstance().setChipCompensationEnabled(true);
            }
        } else {
            MotionDetectorManager.getInstance().setChipCompensationEnabled(false);
        }

        // Type 1 is only paused when compensation is turned off; type 2 is resumed or paused to
        // match.
        int counterType = MotionDetectorManager.getInstance().getCounterType();
        switch (counterType) {
            case 1: {
                if (!isEnableChip) {
                    MotionDetectorManager.getInstance().pauseCounter();
                }
            }
            break;
            case 2: {
                if (isEnableChip) {
                    MotionDetectorManager.getInstance().resumeCounter();
                } else {
                    MotionDetectorManager.getInstance().pauseCounter();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Lets lower phone counts show again after band data raised the floor.
     */
    private void resetWalkCounter() {
        //置为0，根据新数据显示步数
        lastNotifiedStep = 0;
    }

    /**
     * Adds steps reported after a reboot to today's total; non-positive deltas are ignored.
     */
    private void addStepsFromApp(int deltaStep, float deltaDistance, float deltaCalories) {
        if (deltaStep <= 0) {
            return;
        }
        try {
            // Saves the stale total to its own day first, then moves to today and restores today's
            // stored values.
            saveStepDataToDb(true);
            initLastDayTime();
            saveDayTime();
            restoreDayValues();
            int originStep = decryptStepCount(mNumString);
            LogUtils.debug("add step originStep = " + originStep + ",deltaStep = " + deltaStep);
            int newStep = deltaStep + originStep;
            // With 500 restored and a delta of 120 the total becomes 620, which is published and
            // saved with the current time.
            mNumString = encryptInt(newStep);
            distance += deltaDistance;
            calories += deltaCalories;
            performStepCallBack(newStep, speed, calories, System.currentTimeMillis(), distance);
            saveStepDataToDb(false);
            LogUtils.debug("add step complete : " + newStep);
            // Clears the compensation baselines so the next merge starts from C3-C2.
            if (NewPrefUtil.getBooleanOrFalse(this, "enableChipCompensation", false)) {
                NewPrefUtil.putInt(mAppContext, "lastAppStep", -1);  // A1
                NewPrefUtil.putInt(mAppContext, "lastChipCount", -1); // C1
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 卡路里 = 体重 * 距离 * 0.8214 / 1000
    private float computeCalories(float weight, float distance) {
        // 65 weight and 1000 distance give 65 * 1000 * 0.8214 / 1000 = 53.391.
        return (float) (weight * distance * 0.8214 / 1000.0);
    }

    // 按身高和步数估算距离
    private float computeDistance(float height, int step) {
        // Above 155.911 each step covers (height - 155.911) / 26.2, e.g. 175 gives about 0.7286
        // per step; at or below it, height * 0.31 / 100, e.g. 150 gives 0.465.
        double heightD = height;
        return heightD > 155.911
                ? (float) ((heightD - 155.911) * step / 26.2)
                : (float) (heightD * 0.31 * step / 100.0);
    }

    /**
     * Maximum correction percentage: 5 for 1 to 799 steps, 8 for 801 to 999, 0 otherwise,
     * including exactly 800 and any 0 or negative value.
     */
    private int correctionFactor(int stepCountValue) {
        if (stepCountValue > 0 && stepCountValue < 800) {
            return 5;
        }
        if (stepCountValue > 800 && stepCountValue < 1000) {
            return 8;
        }
        return 0;
    }

    /**
     * Helper started from onStartCommand on API 18 to 24; it exists only to run the foreground
     * call below once and stop.
     */
    public static class CancelNoticeService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Uses the same id 4369 as onStartCommand, then stops at once and is not restarted.
            startForeground(4369, new Notification());
            stopSelf();
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
