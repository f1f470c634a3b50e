/*
 * Runs a long-lived Android service that keeps today's step count, distance, calories and active
 * time, stores them in shared preferences and a per-hour database, and shows them in an ongoing
 * notification. Step increments arrive through StepNotifier and PaceNotifier. The pace listener
 * scales each increment by an algorithm parameter, adds it to an AES-encrypted in-memory count,
 * applies a small random correction to counts under 1000, and pushes the totals to every
 * registered IStepCallback, one of which redraws the notification. The counters belong to a day
 * held as a midnight timestamp; screen, connectivity, date and time broadcasts and an hourly alarm
 * all check that day and either save the current hour or roll over and restore the new day's
 * values from the database. Uploads are started by a delayed broadcast, and a scheme service is
 * asked for a paired device's step history, whose matching-day totals go to the callbacks.
 */
package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.pedometer.coremodule.PedometerUtil;
import com.ixrovo.pedometer.coremodule.R;
import com.ixrovo.pedometer.coremodule.data.SecurePreferencesUtil;
import com.ixrovo.pedometer.coremodule.data.SharedPreferenceUtil;
import com.ixrovo.pedometer.coremodule.data.StepDBManger;
import com.ixrovo.pedometer.coremodule.data.StepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.data.model.DailySportInfoDetail;
import com.ixrovo.pedometer.coremodule.data.model.SportDailySchemeModel;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.keepprocess.WakeLockManager;
import com.ixrovo.pedometer.coremodule.stepcore.Pedometer;
import com.ixrovo.pedometer.coremodule.stepcore.stepcount.xiaomi.XiaomiStepStrategy;
import com.ixrovo.pedometer.coremodule.util.AESUtil;
import com.ixrovo.pedometer.coremodule.util.Log;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.Logger;
import com.ixrovo.pedometer.coremodule.util.NetworkUtil;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Bound and started service that owns the counters; it also implements SchemeExecutor so that
 * scheme results come back to pajkCallBackMessage.
 */
@Instrumented
public class StepService extends Service implements SchemeExecutor {
    /**
     * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no instance is
     * running.
     */
    private static StepService instance;
    private IBinder binder = new StepBinder();
    /**
     * Listeners that notifyCallbacks informs; duplicates and nulls are rejected on registration,
     * and the notification callback is added by initNotification.
     */
    private ArrayList<Pedometer.IStepCallback> stepCallbacks;
    /**
     * Today's step count held as AES-encrypted decimal text under encryptKey; read it with
     * getSteps or decryptValue, and write it with encryptValue or encryptSteps, never directly.
     */
    private byte[] encryptedSteps;
    /**
     * Encrypted multiplier applied to each step increment; a decrypted value of zero or below is
     * treated as 1 wherever it is used.
     */
    private byte[] stepAlgorithmParam;
    /**
     * Key generated fresh in each onCreate, so encrypted values are only meaningful within this
     * service instance; persisted counts are stored unencrypted through SecurePreferencesUtil.
     */
    private String encryptKey;
    private float distance;
    private float speed;
    private float calories;
    //记录上一次计步的时间；
    private long lastStepTimestamp = 0;
    //活动时间
    private long activeTime = 0;
    /**
     * Midnight timestamp in milliseconds of the day the counters belong to; isToday compares it
     * with the current day start, and 0 means no day has been recorded yet.
     */
    private long lastDayTime = 0;
    /**
     * Timestamp given to the next database record; saveData sets it to now, or to the end of the
     * old day for a last-day save.
     */
    private long lastSaveTime = 0;
    /**
     * False while the device clock is judged wrong; the notification then shows a warning instead
     * of step data.
     */
    private boolean timeCorrect = true;
    /**
     * Raised by onStep while a day change is being handled, so the pace listener drops increments
     * that would otherwise land on the old day.
     */
    private boolean ignoreStep = false;
    private int pendingStep = 0;

    /**
     * Editor for logStatusPrefs, created lazily and then reused by every writer; each writer
     * commits synchronously, so later reads in the same thread see the values.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences defaultPrefs;
    /**
     * The "log_status" preferences file that holds pace, distance, speed, calories, active time,
     * the day stamp, the last hour save and the correction baseline.
     */
    private SharedPreferences logStatusPrefs;

    private PedometerSettings pedometerSettings;
    private StepNotifier stepNotifier;
    private PaceNotifier paceNotifier;
    private int pace;
    /**
     * Per-hour record supplied from outside through setHourData; the pace listener compares
     * against it before adding distance and calories.
     */
    private WalkDataInfoPerHour hourData;


    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Read from preferences on each onStartCommand; showNotification does nothing while it is
     * false.
     */
    private boolean notifyEnabled;
    private Notification notification;

    /**
     * Replaces the counters with externally supplied totals, clears the correction baseline so the
     * next increment starts a new one, persists everything, re-stamps the day as today and
     * notifies the listeners.
     */
    public void applyStepData(int step, float distance, float calories) {
        encryptedSteps = encryptValue(step);
        this.distance = PedometerDataUtil.roundValue(distance);
        this.calories = PedometerDataUtil.roundValue(calories);
        // Rounding can leave zero calories for a non-zero distance; calories are then derived from
        // distance.
        if (this.calories <= 0 && this.distance > 0) {
            this.calories = PedometerDataUtil.calculateCalories(this.distance);
        }
        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, -1);
        prefsEditor.putInt(PEDO_LAST_TARGET_STEP, -1);
        prefsEditor.commit();

        // saveState must run before the day is re-stamped, so the preferences hold the new totals
        // before daytime changes.
        saveState();
        initLastDayTime();
        saveDayTime();
        notifyCallbacks(step, speed, this.calories, activeTime, this.distance);
    }

    @Override
    public void pajkCallBackMessage(String schemeUrl, JSONObject result, int resultCode) {
        // Only a result code of 1 is handled; any other code, a null or JSON-null result, or an
        // empty URL is ignored.
        if (resultCode != 1) {
            return;
        }

        if (result == null || result == JSONObject.NULL || TextUtils.isEmpty(schemeUrl)) {
            return;
        }

        // Device-status reply: a non-empty device_mac inside the nested "data" JSON string
        // triggers a history request for lastDayTime.
        if (schemeUrl.contains("pajk://smartwatch_get_device_status?")) {
            try {
                String data = result.getString("data");
                JSONObject object = new JSONObject(data);
                String deviceMac = object.getString("device_mac");
                if (!TextUtils.isEmpty(deviceMac)) {
                    requestStepHistory();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (schemeUrl.contains("pajk://smartwatch_get_step_history_data?")) {
            try {
                // The instrumentation helper is used to serialise the JSONObject, and Gson then
                // maps the text onto SportDailySchemeModel.
                String resultString = result instanceof JSONObject ? JSONObjectInstrumentation.toString(result) : result.toString();
                SportDailySchemeModel sportDaily = new Gson().fromJson(resultString, SportDailySchemeModel.class);
                if (sportDaily == null || sportDaily.data == null || sportDaily.data.datalist == null || sportDaily.data.datalist.size() <= 0) {
                    return;
                }

                for (DailySportInfoDetail detail : sportDaily.data.datalist) {
                    // Only the entry whose date equals lastDayTime is used; its totals are pushed
                    // to the callbacks without being stored, and the loop stops at the first
                    // match.
                    if (detail.date != lastDayTime) {
                        continue;
                    }
                    notifyCallbacks(detail.step, speed, (float) detail.calorie, activeTime, (float) detail.distance);
                    return;
                }

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }


    /**
     * Ignores null and callbacks already present, so one listener is never notified twice per
     * update.
     */
    public void registerStepCallback(Pedometer.IStepCallback callback) throws RemoteException {
        if (callback != null && !stepCallbacks.contains(callback)) {
            stepCallbacks.add(callback);
        }
    }

    public void unregisterStepCallback(Pedometer.IStepCallback callback) throws RemoteException {
        if (callback != null) {
            stepCallbacks.remove(callback);
        }
    }


    public float getDistance() {
        return distance;
    }

    /**
     * Decrypts the current count and truncates it; for example, a stored "123.6" gives 123.
     */
    public int getSteps() {
        return getStepsFromBytes(encryptedSteps);
    }

    public int getStepsFromBytes(byte[] src) {
        return (int) decryptValue(src);
    }

    /**
     * Decrypts and parses the text as a Float; a null decryption or any exception gives 0.
     */
    public double decryptValue(byte[] src) {
        try {
            byte[] data = AESUtil.decrypt(src, encryptKey);
            if (data == null) {
                return 0;
            }
            return Float.valueOf(new String(data));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Encrypts the value's Java string form, for example 5.0 becomes "5.0"; on failure it returns
     * the plain bytes of "0".
     */
    public byte[] encryptValue(double value) {
        try {
            byte[] data = AESUtil.encrypt(("" + value).getBytes(), encryptKey);
            if (data == null) {
                return "0".getBytes();
            }
            return data;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "0".getBytes();
    }

    /**
     * Same as encryptValue but takes an int, so the text has no decimal part, for example "5".
     */
    public byte[] encryptSteps(int value) {
        try {
            byte[] data = AESUtil.encrypt(("" + value).getBytes(), encryptKey);
            if (data == null) {
                return "0".getBytes();
            }
            return data;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "0".getBytes();
    }

    public float getSpeed() {
        return speed;
    }

    public float getCalories() {
        return calories;
    }

    public long getTime() {
        return activeTime;
    }

    /**
     * Setup order matters: the key must exist before any encrypt call, lastDayTime must be read
     * before loadInitialSteps uses it, and the receivers and notifiers are wired only after the
     * counters are restored.
     */
    @Override
    public void onCreate() {
        LogUtils.info("[SERVICE] onCreate");

        super.onCreate();
        StepDBManger.init(getApplicationContext());
        Log.init(getApplicationContext());
        this.stepCallbacks = new ArrayList<>();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        pedometerSettings = new PedometerSettings(defaultPrefs);

        logStatusPrefs = getSharedPreferences("log_status", 0);

        // If key generation throws, encryptKey stays null and the later encrypt calls fall back
        // through their own exception handling.
        try {
            encryptKey = AESUtil.generateKey();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The stored algorithm parameter is used when it can be read; any failure falls back to a
        // multiplier of 1.
        try {
            stepAlgorithmParam = encryptValue(SecurePreferencesUtil.getStepAlgorithmParam(this));
        } catch (Exception e) {
            stepAlgorithmParam = encryptValue(1d);
            LogUtils.info("[SERVICE] mStepAlgorithmParam = 1");
        }
        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();


        // Restores the last persisted totals, so a restarted service continues from them instead
        // of from zero.
        distance = logStatusPrefs.getFloat("distance", 0);
        pace = logStatusPrefs.getInt("pace", 0);
        speed = logStatusPrefs.getFloat("speed", 0);
        calories = logStatusPrefs.getFloat("calories", 0);
        // Calories below 0 or at or above 1,000,000 are replaced by a value derived from distance.
        if (calories < 0 || calories >= 1000000) {
            calories = PedometerDataUtil.calculateCalories(distance);
        }
        lastDayTime = logStatusPrefs.getLong("daytime", 0);
        activeTime = logStatusPrefs.getLong("time", 0);
        // Step count for the stored day is loaded through StepDataLoadUtil, with 0 on failure.
        loadInitialSteps();
        LogUtils.info("loza Step time read as: " + activeTime + "mLastDayTime as: " + lastDayTime
                + " mNumString:" + getStepsFromBytes(encryptedSteps) + " distance: " + distance
                + "mCalories" + calories + " mPace:" + pace);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("action_upload_step_data");
        filter.addAction("action_save_step_per_hour");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction("action_save_step_data");

        filter.addAction("action_time_check_result_ko");
        filter.addAction("action_time_check_result_ok");
        filter.addAction("action_time_check_no_network");

        filter.addAction("com.ixrovo.intent.action.WRIST_BAND_STEP_CHANGED");
        // One receiver handles screen, connectivity, date, time, alarm, upload, time-check and
        // wristband broadcasts, registered with an app-specific permission.
        registerReceiver(screenReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);

        LogUtils.info("[SERVICE] onCreate registerReceiver");

        // StepNotifier reports raw steps to stepListener and feeds PaceNotifier, whose values
        // reach paceListener, where the counting happens.
        stepNotifier = new StepNotifier(StepService.this, pedometerSettings);
        stepNotifier.addStepListener(stepListener);
        // Seeds StepNotifier with the restored count so it continues from that count.
        stepNotifier.setSteps(getStepsFromBytes(encryptedSteps));

        paceNotifier = new PaceNotifier(pedometerSettings);
        paceNotifier.setPace(pace);
        paceNotifier.addListener(paceListener);
        stepNotifier.addPaceNotifier(paceNotifier);

        // Starts the hourly save clock at service start.
        lastSaveTime = System.currentTimeMillis();

        // With a known day, only devices without a hardware step sensor, or blacklisted ones, roll
        // over or save here; sensor devices handle the day change in onStep. With no day yet, the
        // day is set to today.
        if (lastDayTime != 0) {
            if (!OldSensorManager.isStepSensorSupport(StepService.this) || Pedometer.getInstance().isInBlackList(StepService.this)) {
                if (!isToday()) {
                    dealAfterDateChanged();
                } else {
                    if (isNeedSaveData()) {
                        saveData(false);
                    }
                }
            }
        } else {
            initLastDayTime();
            saveDayTime();
        }
        // Arms the first hourly alarm; each alarm broadcast arms the next one in screenReceiver.
        setNewHourAlarm();

        // In restricted mode or without the external step API, an upload is scheduled 5 s later;
        // otherwise the per-hour import runs first, and it schedules the upload itself when it
        // returns no data.
        if (PedometerUtil.isRestrictedMode() || !XiaomiStepStrategy.isStepApiAvailable(this)) {
            //延时5s执行上传操作；
            delayUpdate(5 * 1000, 1);
        } else {
            getDataFromXiaomi(new Pedometer.XiaomiAPiCallBack() {
                @Override
                public void onComplete() {

                }
            });
        }
        instance = this;
        EnvironmentDetector.detect(this);
        LogUtils.debug("xiaomi check result is : " + EnvironmentDetector.getResult());
        LogUtils.debug(" check result is : " + EnvironmentDetector.getResult());

        // The notification tap sends this broadcast through createContentIntent, and clickReceiver
        // opens the app in response.
        registerReceiver(clickReceiver, new IntentFilter("action_click_step_notificaiton"),
                getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        // initNotification must run first so the builder, the icon and timeCorrect are ready when
        // updateNotification builds the first notification.
        initNotification();
        updateNotification();
        // Queries the paired device status after a 5 s delay; a positive reply leads to
        // requestStepHistory.
        requestDeviceStatus();
    }

    /**
     * Receives raw step totals and decides whether the day has changed or an hourly save is due;
     * the counting itself happens in paceListener.
     */
    private IStepListener stepListener = new IStepListener() {
        @Override
        public void onStep(int steps) {
            // Values below 0 or above 55000 are dropped.
            if (steps < 0 || steps > 55000) {
                return;
            }
            if (!StepService.this.isToday()) {
                // While the day change is processed, ignoreStep stops paceListener from adding
                // increments to the old day.
                ignoreStep = true;

                // Sensor devices that are not blacklisted first credit the steps to the previous
                // day, then roll over to today and re-arm the alarm, returning with ignoreStep
                // still set.
                if (OldSensorManager.isStepSensorSupport(getApplicationContext())
                        && !(Pedometer.getInstance().isInBlackList(getApplicationContext()))) {
                    LogUtils.info("onStep isStepSensorSupport and not black");
                    saveLastDayData(steps);

                    dealAfterDateChanged();
                    setNewHourAlarm();
                    return;
                } else {
                    // Without a usable sensor, a zero report is ignored; otherwise the day rolls
                    // over and the alarm is re-armed.
                    if (steps == 0) {
                        return;
                    }
                    dealAfterDateChanged();
                    setNewHourAlarm();
                }

            } else {
                // A zero report on the same day only clears ignoreStep.
                if (steps == 0) {
                    ignoreStep = false;
                    return;
                }
                // Saves at most about once an hour, using the window in isNeedSaveData.
                if (isNeedSaveData()) {
                    saveData(false);
                    setNewHourAlarm();
                }
            }
            ignoreStep = false;


        }

        // Stores the last pending count from StepNotifier.
        @Override
        public void onPendingStep(int steps) {
            pendingStep = steps;
        }
    };

    /**
     * Adds each increment to the encrypted count, updates distance and calories, optionally
     * corrects the count, persists on decimal boundaries and notifies the listeners.
     */
    private PaceNotifier.Listener paceListener = new PaceNotifier.Listener() {
        @Override
        public void onValuesChanged(int pace1, double _distance, double _calories, float _speed) {
            try {
                // Increments below 1 or above 55000 are dropped, and so is every increment while a
                // day change is being handled.
                if (pace1 <= 0 || pace1 > 55000) {
                    return;
                }
                if (ignoreStep) {
                    return;
                }
                // Also advances activeTime; see accumulateTime for how gaps are counted.
                LogUtils.info("loza Accumulated time is: " + String.valueOf(accumulateTime(System.currentTimeMillis())));
                double stepsDouble = decryptValue(encryptedSteps);
                int stepsNow = (int) stepsDouble;
                double param = decryptValue(stepAlgorithmParam);
                param = (param <= 0 ? 1 : param);
                // Example: 120.0 stored, an increment of 3 and a parameter of 1.2 give 123.6, so
                // step is 123 while the fraction is kept in the encrypted value.
                stepsDouble += (pace1 * param);
                int step = (int) stepsDouble;
                LogUtils.debug("StepService onStep stepsFloat = " + stepsDouble + ", step = " + step + ",param="
                        + decryptValue(stepAlgorithmParam));
                encryptedSteps = encryptValue(stepsDouble);

                /*
                 * 小米步数算法，不使用算法计算逻辑， 防止重复记录数据；
                 * */
                try {
                    // When the external step API is available and the hour record for the current
                    // save date already holds at least this many steps, distance and calories are
                    // left unchanged; otherwise they accumulate the notifier's values.
                    if (XiaomiStepStrategy.isStepApiAvailable(StepService.this)) {
                        if (hourData != null && hourData.walkDate.equals(TimeUtil.formatDate(lastSaveTime))
                                && hourData.stepCount >= (int) decryptValue(encryptedSteps)) {
                            LogUtils.debug("xiaomi Step forward:  mDistance is: " + distance + " mCalories is: " + calories + ",mPace is :" + pace);
                        } else {
                            distance = (float) (distance + _distance);
                            calories = (float) (calories + _calories);
                            pace = (int) _speed;
                        }
                    } else {
                        distance = (float) (distance + _distance);
                        calories = (float) (calories + _calories);
                        pace = (int) _speed;
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }


                LogUtils.debug("Step forward: mDistance is: " + distance + " mCalories is: " + calories + ",mPace is :" + pace);
                // The random correction is applied only below 1000 steps and only when
                // shouldCorrect allows it; a corrected count replaces the stored one only if it is
                // not lower.
                if (shouldCorrect(step) && step < 1000) {
                    int steps_correct = correctStep(step);
                    if (stepsDouble <= steps_correct) {
                        encryptedSteps = encryptValue(steps_correct);
                    }
                    saveState();
                } else {
                    // Integer division detects boundary crossings: a database save when the
                    // hundreds digit changes, for example 199 to 201, and a preferences save when
                    // the tens digit changes, for example 119 to 121.
                    if (stepsNow / 100 < step / 100) {
                        saveDataToDb();
                    }
                    if (stepsNow / 10 < step / 10) {
                        saveState();
                    }
                }
                // Listeners get the truncated step count, together with the current speed and
                // activeTime.
                notifyCallbacks(step, speed, calories, activeTime, distance);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    };

    /**
     * Handles device, alarm and app broadcasts; most branches either roll over to a new day or
     * save the current hour, depending on isToday.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String nAction = intent.getAction();
            Logger.debug("StepService", "onReceive action:" + nAction + ",context=" + context);
            // Screen on restarts motion detection; a changed day rolls over only on devices
            // without a usable sensor, and on the same day the data is always saved.
            if (Intent.ACTION_SCREEN_ON.equals(nAction)) {
                MotionDetectorManager.getInstance().restart();
                if (!StepService.this.isToday()) {
                    if (!OldSensorManager.isStepSensorSupport(context)
                            || Pedometer.getInstance().isInBlackList(context)) {
                        dealAfterDateChanged();
                    }
                } else {
                    saveData(false);
                }
                setNewHourAlarm();

            } else if (Intent.ACTION_SCREEN_OFF.equals(nAction)) {
                // Screen off takes a wake lock on devices that depend on motion detection instead
                // of a hardware step sensor.
                if (!OldSensorManager.isStepSensorSupport(context)
                        || Pedometer.getInstance().isInBlackList(context)) {
                    WakeLockManager.getInstance().acquire(StepService.this, "MotionDetectorManager");
                }
            } else if (nAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only the Wi-Fi network state is read; other network types count as not connected
                // here.
                NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Sensor devices that are not blacklisted restart motion detection on any
                // connectivity change, connected or not.
                if (OldSensorManager.isStepSensorSupport(context)
                        && !Pedometer.getInstance().isInBlackList(context)) {
                    MotionDetectorManager.getInstance().restart();
                }
                if (activeInfo.isConnected()) {
                    if (!StepService.this.isToday()) {
                        if (!OldSensorManager.isStepSensorSupport(context)
                                || Pedometer.getInstance().isInBlackList(context)) {
                            dealAfterDateChanged();
                        }
                    } else {
                        if (isNeedSaveData()) {
                            saveData(false);
                        }
                    }
                    LogUtils.info("ConnectivityManager~~ connected");
                } else {
                    LogUtils.info("ConnectivityManager~~ not connected");
                }

            } else if ("action_upload_step_data".equals(nAction)) {
                // Upload broadcast, sent by delayUpdate; nothing is uploaded in restricted mode.
                if (!PedometerUtil.isRestrictedMode()) {
                    StepDataLoadUtil.uploadStepData(context, 18, null, false);
                }
            } else if ("action_save_step_per_hour".equals(nAction)) {
                LogUtils.info("Action received:action_save_step_per_hour");
                MotionDetectorManager.getInstance().restart();
                // Hourly alarm: rolls over if the day changed, otherwise saves when the hour
                // window is reached, then arms the next alarm.
                if (!StepService.this.isToday()) {
                    LogUtils.info("Action received:  clearData ");
                    if (!OldSensorManager.isStepSensorSupport(context)
                            || Pedometer.getInstance().isInBlackList(context)) {
                        dealAfterDateChanged();
                    }
                } else {
                    if (isNeedSaveData()) {
                        saveData(false);
                        LogUtils.info("Action received:  IsNeedSaveData  true ");
                    } else {
                        LogUtils.info("Action received:  IsNeedSaveData false ");
                    }
                }
                setNewHourAlarm();
            } else if ("action_clear_data".equals(nAction)) {
                LogUtils.info("Action received:action_clear_data");
                saveData(true);
                resetValues();
            } else if (Intent.ACTION_DATE_CHANGED.equals(nAction)) {
                LogUtils.info("Action received:" + nAction);
                // Date change: the old day's totals are written under the old day, then zeroed,
                // then the new day is restored from the database.
                if (!StepService.this.isToday()) {
                    saveToDb();
                    resetValues();
                    dealAfterDateChanged();
                }
                setNewHourAlarm();
            } else if (Intent.ACTION_TIME_CHANGED.equals(nAction)) {
                LogUtils.info("Action received:" + nAction);
                // The Pedometer singleton is told about the clock change before the day
                // comparison.
                Pedometer.getInstance().onTimeChanged(context);
                if (!StepService.this.isToday()) {
                    saveToDb();
                    resetValues();
                    dealAfterDateChanged();
                }
                setNewHourAlarm();
            } else if ("action_save_step_data".equals(nAction)) {
                MotionDetectorManager.getInstance().restart();
                if (!StepService.this.isToday()) {
                    LogUtils.info("Action received:  ACTION_SAVE_STEP_DATA ");
                    if (!OldSensorManager.isStepSensorSupport(context)
                            || Pedometer.getInstance().isInBlackList(context)) {
                        dealAfterDateChanged();
                    }
                } else {
                    saveData(false);
                }
            } else if ("action_time_check_result_ok".equalsIgnoreCase(nAction)) {
                Logger.info("StepService", "ACTION_TIME_CHECK_RESULT_OK onReceive action:" + nAction);
                // Time-check results set timeCorrect and redraw the notification to show either
                // the counts or the clock warning.
                timeCorrect = true;
                updateNotification();
            } else if ("action_time_check_result_ko".equalsIgnoreCase(nAction)) {
                Logger.info("StepService", "ACTION_TIME_CHECK_RESULT_KO onReceive action:" + nAction);
                timeCorrect = false;
                updateNotification();
            } else if ("action_time_check_no_network".equalsIgnoreCase(nAction)) {
                Logger.info("StepService", "ACTION_TIME_CHECK_NO_NETWORK onReceive action:" + nAction);
                Pedometer.getInstance().setTimeChecked(false);

                // Without network, a stored start timestamp later than now marks the clock as
                // wrong; a value of 0 or -1 is treated as unset.
                long timeStampBegin = SharedPreferenceUtil.getLong("others", context, "timeStampBegin");
                if (timeStampBegin == 0 || timeStampBegin == -1) {
                    Logger.info("StepService", "timeStampBegin is invalid");
                } else {
                    if (System.currentTimeMillis() < timeStampBegin) {
                        timeCorrect = false;
                        updateNotification();
                    }
                }
            } else if (nAction.equalsIgnoreCase("com.ixrovo.intent.action.WRIST_BAND_STEP_CHANGED")) {
                // Wristband totals are shown only when they are for today and exceed the phone's
                // count; otherwise the phone's own values are pushed again, and neither case
                // changes the stored counters.
                String detail = intent.getStringExtra("step_detail");
                try {
                    DailySportInfoDetail info = DailySportInfoDetail.deserialize(detail);
                    if (info != null) {
                        if (TimeUtil.getDayStart(System.currentTimeMillis()) == info.date && info.step > getSteps()) {
                            notifyCallbacks(info.step, speed, (float) info.calorie, activeTime, (float) info.distance);
                            LogUtils.debug("bandDataReceiver, update step success");
                        } else {
                            notifyCallbacks(getSteps(), speed, getCalories(), activeTime, getDistance());
                            LogUtils.error("bandDataReceiver, error data,not need to update");
                        }
                    } else {
                        LogUtils.error("bandDataReceiver, data is null");
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    };

    /**
     * True until the first notification is shown, which must go through startForeground.
     */
    private boolean firstForeground = true;

    /**
     * Opens the pedometer page when the notification is tapped, but only with a network
     * connection; every failure is ignored.
     */
    private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!NetworkUtil.isNetworkAvailable(BSBaseApplication.getAppContext())) {
                    return;
                }

                ServiceManager.get().getAnalysisService().onEvent(StepService.this, "Notification_Pedometer_Click", null);

                // Builds an ACTION_VIEW deep link with the main-page index extra set to 0;
                // NEW_TASK is required because it starts from a service.
                Intent intentStart = new Intent(Intent.ACTION_VIEW);
                intentStart.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uriStart = Uri.parse("appscheme://app.example/jump?query=PEDO_METER");
                intentStart.setData(uriStart);
                //设置圆心运动打开Tab
                intentStart.putExtra("extra_main_page_index", 0);
                intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If starting from the service throws, a second attempt is made with the
                // receiver's context.
                try {
                    StepService.this.startActivity(intentStart);
                } catch (Exception e) {
                    try {
                        if (context != null) {
                            context.startActivity(intentStart);
                        }
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                    }
                }
            } catch (Exception e) {
                // 构建跳转失败时直接忽略
            }
        }
    };

    /**
     * Registered by initNotification so every notifyCallbacks call also redraws the notification.
     */
    private Pedometer.IStepCallback stepCallback = new Pedometer.IStepCallback() {
        @Override
        public void onStepChanged(int steps, float speed, float calories, long activeTime, float distance) {
            StepService.this.showNotification(steps, distance, calories);
        }
    };

    /**
     * size is read once before the loop, so a callback added during the loop is not notified in
     * that round.
     */
    private void notifyCallbacks(int steps, float speed, float calories, long time, float distance) {
        int size = this.stepCallbacks.size();
        // Out-of-range counts (negative or at least 1,000,000) are replaced by the persisted
        // count, with a floor of 0.
        if (steps < 0 || steps >= 1000000) {
            steps = SecurePreferencesUtil.getStepCount(this);
            if (steps < 0) {
                steps = 0;
            }
        }
        for (int i = 0; i < size; i++) {
            this.stepCallbacks.get(i).onStepChanged(steps, speed, calories, time, distance);
        }
    }

    /**
     * Writes the step count and the derived values to preferences, normalising them on the way.
     */
    private void saveState() {
        double value = decryptValue(encryptedSteps);
        // Counts from 0 up to 999,999 are persisted, negative counts are stored as 0, and larger
        // counts are not written.
        if (value >= 0 && value < 1000000) {
            //stepNum保存到shared perf
            SecurePreferencesUtil.saveStepCount(this, value);
        } else if (value < 0) {
            //stepNum怎么会是负数？重置为0吧
            SecurePreferencesUtil.setStepCount(this, 0);
        }
        // Distance and calories are zeroed whenever there are no steps.
        if (value <= 0) {
            distance = 0;
            calories = 0;
        }
        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        // Pace outside 0–99 is stored as 0, while the field itself keeps its value.
        prefsEditor.putInt("pace", (pace < 0 || pace >= 100) ? 0 : pace);
        distance = PedometerDataUtil.roundValue(distance);
        prefsEditor.putFloat("distance", distance);
        speed = PedometerDataUtil.roundValue(speed);
        prefsEditor.putFloat("speed", speed);
        calories = PedometerDataUtil.roundValue(calories);
        // Rounding can drop calories to zero, so they are rebuilt from distance when distance is
        // positive.
        if (calories <= 0 && distance > 0) {
            calories = PedometerDataUtil.calculateCalories(distance);
        }
        prefsEditor.putFloat("calories", calories);
        // activeTime passes through PedometerDataUtil.checkTime before it is stored.
        activeTime = PedometerDataUtil.checkTime(activeTime);
        prefsEditor.putLong("time", activeTime);
        LogUtils.debug("save pace:" + pace + ",distance:" + distance + ",speed:" + speed
                + ",calories:" + calories + ",time:" + activeTime + ",step=" + value);
        // commit writes synchronously, so the values are on disk before the method returns.
        prefsEditor.commit();
    }

    /**
     * Unregisters both receivers, persists the counters, then starts itself again so counting
     * continues.
     */
    @Override
    public void onDestroy() {
        LogUtils.info("[SERVICE] onDestroy");

        unregisterReceiver(screenReceiver);
        unregisterReceiver(clickReceiver);
        saveState();
        super.onDestroy();
        instance = null;
        // Any failure to restart is reported through StepDataLoadUtil as well as printed.
        try {
            Intent intent = new Intent();
            intent.setClass(this, StepService.class);
            startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            StepDataLoadUtil.reportException(this, "StepService.OnDestroy", e);
        }
    }

    /**
     * Binding clients get StepBinder, whose getService gives them direct access to this instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.info("[SERVICE] onBind");
        return binder;
    }


    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    /**
     * Zeroes every counter, clears the correction baseline, tells the Pedometer singleton the
     * totals are 0, persists, and drops the cached hour record.
     */
    public void resetValues() {
        LogUtils.debug("resetValues");
        encryptedSteps = encryptValue(0);
        distance = 0;
        activeTime = 0;
        speed = 0;
        calories = 0;
        pace = 0;
        lastSaveTime = 0;

        // -1 in both correction keys means no baseline, so shouldCorrect returns true and
        // correctStep records a fresh one.
        prefsEditor= prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, -1);
        prefsEditor.putInt(PEDO_LAST_TARGET_STEP, -1);
        prefsEditor.commit();

        SecurePreferencesUtil.saveStepCount(this, -1);
        Pedometer.getInstance().updateStepData(0, 0, 0);

        saveState();
        hourData = null;
    }

    /**
     * Credits steps reported after midnight to the day they belong to; step is scaled by the
     * algorithm parameter before distance and calories are derived.
     */
    private void saveLastDayData(int step) {
        LogUtils.error("PedometerDataNet,StepService saveLastDayData step=" + step);
        // Start of the current day, used to decide whether lastDayTime is exactly yesterday or
        // older.
        long thisDate = TimeUtil.getDayStart(System.currentTimeMillis());

        float distanceF;
        float caloriesF;

        double steps = decryptValue(encryptedSteps);
        double param = decryptValue(stepAlgorithmParam);
        param = (param <= 0 ? 1 : param);

        // Example: 500 raw steps with a parameter of 1.2 give 600 credited steps.
        int mStepTemp = (int) (step * param);
        distanceF = Pedometer.getInstance().getDistance(mStepTemp);
        caloriesF = Pedometer.getInstance().getCalories(distanceF);

        // When the counters are for yesterday, the scaled steps and their distance and calories
        // are added to yesterday's totals and saved as a last-day record stamped at yesterday's
        // end.
        if (thisDate - 24 * 3600 * 1000 == lastDayTime) {

            // The unscaled running total is added to step multiplied by param, so the fraction is
            // kept.
            encryptedSteps = encryptValue(steps + (step * param));
            distance += distanceF;
            calories += caloriesF;
            saveData(true);
        } else if (thisDate - 24 * 3600 * 1000 > lastDayTime) {
            // When lastDayTime is older than yesterday, a non-zero count is written as its own
            // last-day record stamped at today's start; a zero count saves nothing.
            if (step == 0) {
                return;
            }
            lastSaveTime = thisDate;
            StepDBManger.SaveWalkDataInfoPerHourTask task = new StepDBManger.SaveWalkDataInfoPerHourTask(mStepTemp, distanceF, lastSaveTime, caloriesF);
            LogUtils.debug("loza--save() mSteps:" + steps + ",distanceF:" + distanceF
                    + ",mSynTime:" + lastSaveTime + ",caloriesF:" + caloriesF + ",pace:" + pace);
            task.setLastDayFlag();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
            // Recording this as the last hourly save resets the isNeedSaveData window.
            prefsEditor.putLong("lastHourTime", lastSaveTime);
            prefsEditor.commit();
        }
        // Per-hour data from the external step API is re-imported after the last-day save when the
        // feature is enabled and the API is available.
        if (SharedPreferenceUtil.isXiaomiDataEnabled(this) && XiaomiStepStrategy.isStepApiAvailable(this)) {
            new StepDBManger.updatePerhourListFromXiaoMiApiTask(XiaomiStepStrategy.loadPerHourData(this), new StepDBManger.updatePerhourListFromXiaomiTaskListener() {
                @Override
                public void onPost(boolean success) {
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    //根据获取的数据进行误差修正
    private int correctStep(int step) {
        // Baseline from the previous correction and a random threshold; -1 in either means no
        // baseline yet.
        int last_correct_step = logStatusPrefs.getInt(PEDO_LAST_CORRECT_STEP, -1);
        int last_target_step = logStatusPrefs.getInt(PEDO_LAST_TARGET_STEP, -1);
        // Corrects once the count reaches baseline plus threshold: a random percentage in [0,
        // rate) scales the steps gained since the baseline.
        if (last_correct_step != -1 && last_target_step != -1 && (step == (last_target_step + last_correct_step) || step > last_target_step + last_correct_step)) {
            Random random = new Random();
            // With a rate of 0 (step 0, exactly 800, or 1000 and above) nextInt is skipped and the
            // count is not scaled.
            int correctPercent = getCorrectionRate(step);
            if (correctPercent != 0) {
                correctPercent = random.nextInt(correctPercent);
            }
            // Example: baseline 500, threshold 40, step 560, random percentage 3 gives 500 + 60 ×
            // 103 / 100 = 561 in integer arithmetic.
            int correct_step = last_correct_step + (step - last_correct_step) * (100 + correctPercent) / 100;
            prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
            prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, correct_step);
            // The corrected count becomes the new baseline and a new threshold is drawn from 0–99.
            prefsEditor.putInt(PEDO_LAST_TARGET_STEP, random.nextInt(100));
            prefsEditor.commit();
            return correct_step;
        } else {
            // Without a baseline, the current count becomes one and the count is returned
            // unchanged; below the threshold it is also returned unchanged.
            if (last_correct_step == -1 || last_target_step == -1) {
                Random random = new Random();
                prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
                prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, step);
                prefsEditor.putInt(PEDO_LAST_TARGET_STEP, random.nextInt(100));
                prefsEditor.commit();
            }
            return step;
        }
    }

    /**
     * Preference keys shared by applyStepData, resetValues, the restore methods and the correction
     * logic.
     */
    private static final String PEDO_LAST_CORRECT_STEP = "pedometer_last_correct_step";
    private static final String PEDO_LAST_TARGET_STEP = "pedometer_last_target_step";

    /**
     * Uses the same test as correctStep: true with no baseline, or when the count has reached
     * baseline plus threshold.
     */
    private boolean shouldCorrect(int step) {
        int last_correct_step = logStatusPrefs.getInt(PEDO_LAST_CORRECT_STEP, -1);
        int last_target_step = logStatusPrefs.getInt(PEDO_LAST_TARGET_STEP, -1);
        if (last_correct_step != -1 && last_target_step != -1 && (step == (last_target_step + last_correct_step) || step > last_target_step + last_correct_step)) {
            return true;
        }
        if (last_correct_step == -1 || last_target_step == -1) {
            return true;
        }
        return false;

    }

    //跨天后重新初始化日期，并从数据库恢复当天的数据
    private void dealAfterDateChanged() {
        // initLastDayTime must run first so that setValues2 queries the new day and saveDayTime
        // persists it.
        LogUtils.info("dealAfterDateChanged");
        initLastDayTime();

        setValues2();
        saveDayTime();
    }

    /**
     * 将当前步数数据存入数据库
     */
    private void saveToDb() {
        // Queues the current totals as a database record; used before resetValues when the date or
        // time changes.
        int steps;
        steps = getStepsFromBytes(encryptedSteps);
        if (steps <= 0) {
            distance = 0;
            calories = 0;
        }

        distance = PedometerDataUtil.roundValue(distance);
        calories = PedometerDataUtil.roundValue(calories);
        if (calories <= 0 && distance > 0) {
            calories = PedometerDataUtil.calculateCalories(distance);
        }
        // If the last save time falls on another day, the record is stamped with lastDayTime so it
        // lands on the day the counters belong to.
        if (lastDayTime != TimeUtil.getDayStart(lastSaveTime)) {
            lastSaveTime = lastDayTime;
        }

        StepDBManger.SaveWalkDataInfoPerHourTask task = new StepDBManger.SaveWalkDataInfoPerHourTask(steps, distance, lastSaveTime, calories);
        LogUtils.debug("loza--save2DB() Steps:" + steps + ",mDistance:" + distance
                + ",mSynTime:" + lastSaveTime + ",mCalories:" + calories + ",mPace:"
                + pace + ",mLastStepDayTime=" + lastDayTime);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Public save with a completion listener; writes only a positive count for today that differs
     * from the last synced count.
     */
    public void save2Db(StepDBManger.SaveWalkDataInfoPerHourTaskListener mListener) {
        int steps;
        steps = getStepsFromBytes(encryptedSteps);
        if (steps <= 0) {
            distance = 0;
            calories = 0;
        }

        int lastSynStepCount = logStatusPrefs.getInt("lastSynStepCount", -1);

        LogUtils.debug("PedometerDataNet--save2DB()1  Steps:" + steps
                + ",lastSynStepCount:" + lastSynStepCount + ",mSynTime:" + lastSaveTime + ",mLastStepDayTime=" + lastDayTime);
        // When nothing needs saving, the listener is told success at once, so callers always get
        // onFinish.
        if (steps > 0
                && lastDayTime > 0
                && TimeUtil.getDayStart(System.currentTimeMillis()) == lastDayTime
                && lastSynStepCount != steps) {
            // With no save time yet, the record is stamped now.
            lastSaveTime = lastSaveTime > 0 ? lastSaveTime : System.currentTimeMillis();


            // Out-of-range distance or calories (negative or at least 1,000,000) are rebuilt from
            // the step count and distance before persisting.
            distance = (distance >= 0 && distance < 1000000) ? distance : PedometerDataUtil.calculateDistance(steps);
            calories = (calories >= 0 && calories < 1000000) ? calories : PedometerDataUtil.calculateCalories(distance);
            saveState();

            StepDBManger.SaveWalkDataInfoPerHourTask task = new StepDBManger.SaveWalkDataInfoPerHourTask(steps, distance, lastSaveTime, calories);
            task.setListener(mListener);
            LogUtils.debug("PedometerDataNet--save2DB() Steps:" + steps + ",mDistance:" + distance
                    + ",mSynTime:" + lastSaveTime + ",mCalories:" + calories + ",mPace:"
                    + pace + ",mLastStepDayTime=" + lastDayTime);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        } else {
            // The listener may be null; in that case completion is not reported.
            if (mListener != null) {
                mListener.onFinish(true);
            }
        }
    }

    //跨天时读取数据库中已经记录的当天数据
    private void setValues2() {
        // Looks for lastDayTime's record in the per-hour table first, then in the daily table, and
        // resets to zero when neither has it.
        List<WalkDataInfoPerHour> data = StepDBManger.queryPerHourData(lastDayTime + 24 * 3600 * 1000, lastDayTime);
        if (data != null && data.size() > 0) {
            for (WalkDataInfoPerHour item : data) {
                // Records are matched by their formatted date string, not by their timestamp.
                if (item.walkDate.equals(TimeUtil.formatDate(lastDayTime))) {
                    setValuesFromHour(item);
                    LogUtils.debug("setValues()2 Steps:" + item.stepCount
                            + ",mDistance:" + item.distance + ",mSynTime:" + item.walkTime
                            + ",mCalories:" + item.calories + ",mPace:" + pace + ",mLastStepDayTime=" + lastDayTime);
                    return;
                }
            }
            // Per-hour rows exist but none has the matching date, so the counters start from zero.
            resetValues();
        } else  {
            // Daily summary table, used only when the per-hour query returned nothing.
            List<WalkDataInfo> sum_data = StepDBManger.queryDailyData(lastDayTime + 24 * 3600 * 1000, lastDayTime);
            if (sum_data != null && sum_data.size() > 0) {
                for (WalkDataInfo item : sum_data) {
                    if (item.walkDate.equals(TimeUtil.formatDate(lastDayTime))) {
                        setValuesFromDaily(item);
                        LogUtils.debug("setValues()1 Steps:" + item.stepCount
                                + ",mDistance:" + item.distance + ",mSynTime:" + item.walkTime
                                + ",mCalories:" + item.calories + ",mPace:" + pace + ",mLastStepDayTime=" + lastDayTime);
                        return;
                    }
                }
            } else {
                LogUtils.debug("setValues no data,in sum table");
            }
            // Also reached when the daily table has rows but none match.
            resetValues();
        }
        LogUtils.debug("setValues() ---0");
    }

    /**
     * Restores the counters from a daily summary row; active time, speed and pace start again from
     * 0.
     */
    private void setValuesFromDaily(WalkDataInfo data) {
        if (data == null) {
            resetValues();
            return;
        }
        // Stored as integer text, matching loadInitialSteps.
        encryptedSteps = encryptSteps(data.stepCount);
        distance = (float) data.distance;
        activeTime = 0;
        speed = 0;
        calories = (float) data.calories;
        pace = 0;
        lastSaveTime = System.currentTimeMillis();

        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        // The restored count becomes the correction baseline, with the row's target count as the
        // threshold.
        prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, data.stepCount);
        prefsEditor.putInt(PEDO_LAST_TARGET_STEP, data.targetStepCount);
        prefsEditor.commit();

        // Keeps the Pedometer singleton's totals in line with the restored values before they are
        // persisted.
        Pedometer.getInstance().updateStepData(data.stepCount, distance, calories);

        saveState();
        LogUtils.debug("setValues()11 ---steps=" + data.stepCount);
    }

    /**
     * Same restore as setValuesFromDaily but from a per-hour row; a null row resets to zero.
     */
    private void setValuesFromHour(WalkDataInfoPerHour data) {
        if (data == null) {
            resetValues();
            return;
        }
        encryptedSteps = encryptSteps(data.stepCount);
        distance = (float) data.distance;
        activeTime = 0;
        speed = 0;
        calories = (float) data.calories;
        pace = 0;
        lastSaveTime = System.currentTimeMillis();


        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        // Baseline and threshold come from the per-hour row.
        prefsEditor.putInt(PEDO_LAST_CORRECT_STEP, data.stepCount);
        prefsEditor.putInt(PEDO_LAST_TARGET_STEP, data.targetStepCount);
        prefsEditor.commit();

        Pedometer.getInstance().updateStepData(data.stepCount, distance, calories);

        saveState();
        LogUtils.debug("setValues()22 ---steps=" + data.stepCount);
    }

    /**
     * Re-arms the hourly save broadcast for the start of the next hour.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setNewHourAlarm() {
        Logger.info("StepService", "setNewHourValue ");
        Intent alarm = new Intent("action_save_step_per_hour");
        // The same request code and action give the same PendingIntent each time, so cancel
        // removes the previous alarm before the new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        Logger.info("StepService", "TimeUtil.getCurrentHourStart(): " + TimeUtil.getCurrentHourStart());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Example: at 14:37 the alarm is set for 15:00; setExact is used from KitKat on.
            am.setExact(AlarmManager.RTC_WAKEUP, TimeUtil.getCurrentHourStart() + 60 * 60 * 1000, pendingIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, TimeUtil.getCurrentHourStart() + 60 * 60 * 1000, pendingIntent);
        }
    }

    /**
     * Type 2 always saves to the database first; type 1 saves only on devices without a usable
     * step sensor. In both cases an upload broadcast follows after the delay.
     */
    private void delayUpdate(long delayMillis, int type) {
        LogUtils.error("PedometerDataNet,StepService delayUpdata before type=" + type);

        if (type == 2) {
            saveDataToDb();
        } else if (!OldSensorManager.isStepSensorSupport(StepService.this)
                || Pedometer.getInstance().isInBlackList(StepService.this)) {
            saveDataToDb();
        }
        LogUtils.error("PedometerDataNet,StepService delayUpdata after type=" + type);
        // The timer sends the upload action, which screenReceiver turns into
        // StepDataLoadUtil.uploadStepData.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("action_upload_step_data");
                sendBroadcast(intent);
            }
        };
        timer.schedule(task, delayMillis);
    }

    /**
     * 保存数据到 shareperference
     * 保存数据到数据库
     * 需要判断是否执行数据库的保存操作
     */
    private void saveData(boolean isLast) {
        // Persists to preferences, then queues a database record unless the count equals the last
        // synced count.
        if (!isLast) {
            // A last-day save skips saveState so the totals already prepared for the old day are
            // written without normalisation.
            saveState();
        }
        int lastSynStepCount = logStatusPrefs.getInt("lastSynStepCount", -1);
        int steps = getStepsFromBytes(encryptedSteps);

        // An unchanged count skips the database write and leaves lastHourTime as it is.
        if (steps == lastSynStepCount) {
            return;
        }
        if (steps <= 0) {
            distance = 0;
            calories = 0;
        }

        long lastHourTime = logStatusPrefs.getLong("lastHourTime", -1);
        lastSaveTime = System.currentTimeMillis();
        if (isLast) {
            // Last-day records are stamped at lastDayTime plus 24 hours, the end of the old day.
            lastSaveTime = lastDayTime + 24 * 60 * 60 * 1000;
        }

        StepDBManger.SaveWalkDataInfoPerHourTask task = new StepDBManger.SaveWalkDataInfoPerHourTask(steps, distance, lastSaveTime, calories);
        LogUtils.debug("loza--save() mSteps:" + steps + ",mDistance:" + distance
                + ",mSynTime:" + lastSaveTime + ",mCalories:" + calories + ",pace:" + pace);
        if (isLast) {
            // The last-day flag is set on the task before it runs.
            task.setLastDayFlag();
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // lastHourTime drives isNeedSaveData's hourly window.
        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        prefsEditor.putLong("lastHourTime", lastSaveTime);
        prefsEditor.commit();

    }

    /**
     * Rolls over if the day changed; otherwise writes a non-zero count that differs from the last
     * synced count.
     */
    private void saveDataToDb() {

        if (!StepService.this.isToday()) {
            dealAfterDateChanged();
            setNewHourAlarm();
            return;
        }
        int steps = getStepsFromBytes(encryptedSteps);
        int lastSynStepCount = logStatusPrefs.getInt("lastSynStepCount", -1);

        if (steps != lastSynStepCount && steps != 0) {

            lastSaveTime = System.currentTimeMillis();

            if (steps <= 0) {
                distance = 0;
                calories = 0;
            }

            // Values are rounded, and calories are rebuilt from distance when rounding left them
            // at zero.
            distance = PedometerDataUtil.roundValue(distance);
            calories = PedometerDataUtil.roundValue(calories);
            if (calories <= 0 && distance > 0) {
                calories = PedometerDataUtil.calculateCalories(distance);
            }


            StepDBManger.SaveWalkDataInfoPerHourTask task = new StepDBManger.SaveWalkDataInfoPerHourTask(steps, distance, lastSaveTime, calories);
            LogUtils.debug("loza--saveDataToDB() mSteps:" + steps + ",mDistance:" + distance
                    + ",mSynTime:" + lastSaveTime + ",mCalories:" + calories + ",mPace:" + pace);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }


    }

    /**
     * The first call only seeds lastHourTime with the current hour start and returns false.
     */
    private boolean isNeedSaveData() {
        long lastHourTime = logStatusPrefs.getLong("lastHourTime", -1);
        if (lastHourTime == -1) {
            prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
            prefsEditor.putLong("lastHourTime", TimeUtil.getCurrentHourStart());
            prefsEditor.commit();
            return false;
        } else {
            // True from two minutes before the hour mark; for example, with lastHourTime at 10:00
            // it is true from 10:58.
            return System.currentTimeMillis() >= lastHourTime + 60 * 60 * 1000 - 2 * 60 * 1000;
        }
    }

    /**
     * Re-reads the notification setting and redraws on every start; START_STICKY is returned in
     * both branches.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.notifyEnabled = SharedPreferenceUtil.isNotificationEnabled(this);
        updateNotification();
        if (intent != null && intent.getAction() != null) {
            return START_STICKY;
        }
        return START_STICKY;
    }

    /**
     * Sets lastDayTime to today's local midnight.
     */
    private void initLastDayTime() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Calendar.set leaves the milliseconds unchanged, so dividing by 1000 and multiplying back
        // clears them: 00:00:00.734 becomes 00:00:00.000, matching the day-start values it is
        // compared with.
        lastDayTime = c.getTimeInMillis() / 1000;
        lastDayTime = lastDayTime * 1000;
        LogUtils.info("loza mStateEditor: " + prefsEditor + "mState :" + logStatusPrefs);
        LogUtils.info("loza Last day time inited as: " + String.valueOf(lastDayTime));
    }

    /**
     * Adds the gap since the previous increment to activeTime only when it is 10 s or less; for
     * example, with the previous increment at 1,000 ms, a call at 4,000 ms adds 3,000 and a call
     * at 20,000 ms adds nothing.
     */
    private long accumulateTime(long currentTime) {
        long timeLapsed = currentTime - lastStepTimestamp;
        long excession = 0;
        if (timeLapsed > 10 * 1000) {
            excession = timeLapsed;
        }
        // Either the full gap or nothing is added, and the timestamp always moves forward, so the
        // first call after start (timestamp 0) adds nothing.
        activeTime += (currentTime - lastStepTimestamp - excession);
        lastStepTimestamp = currentTime;
        return activeTime;
    }


    /**
     * Registers the notification callback, builds the ongoing notification template and decides
     * from the stored start timestamp whether the clock looks correct.
     */
    private void initNotification() {
        try {
            registerStepCallback(stepCallback);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // The tap goes to the click broadcast; ongoing with only-alert-once, so updates replace
        // the notification silently.
        notificationBuilder.setContentIntent(createContentIntent())
                .setWhen(0).setPriority(Notification.PRIORITY_MAX).setOngoing(true)
                .setSmallIcon(R.drawable.logo_notification_small)
                .setOnlyAlertOnce(true);

        // A custom icon is used only when both its name and its package are set.
        if (TextUtils.isEmpty(Pedometer.getInstance().getNotificationIconName()) || TextUtils.isEmpty(Pedometer.getInstance().getNotificationIconPackage())) {
            notificationBuilder.setSmallIcon(R.drawable.logo_notification_small);
        } else {
            this.setNotificationIcon(Pedometer.getInstance().getNotificationIconName(), Pedometer.getInstance().getNotificationIconPackage());
        }
        // A current time earlier than the stored start timestamp marks the clock as wrong; 0 and
        // -1 mean unset.
        long timeStampBegin = SharedPreferenceUtil.getLong("others", this, "timeStampBegin");
        if (timeStampBegin == 0 || timeStampBegin == -1) {
            timeCorrect = true;
        } else {
            if (System.currentTimeMillis() < timeStampBegin) {
                timeCorrect = false;
            } else {
                timeCorrect = true;
            }
        }
    }

    /**
     * Redraws the notification from the current counters.
     */
    public void updateNotification() {
        showNotification(getSteps(), getDistance(), getCalories());
    }

    /**
     * Builds and posts the notification text; it does nothing while notifications are disabled or
     * in restricted mode, and every exception is swallowed.
     */
    public void showNotification(final int allSteps, final float distance, final float calories) {
        try {
            boolean shouldNotify = PedometerUtil.isRestrictedMode();
            if (this.notifyEnabled && !shouldNotify) {
                String contextTitle = "";
                String contentText = "";
                if (timeCorrect) {
                    int step = allSteps;
                    // An out-of-range count is replaced by the persisted count, with a floor of 0,
                    // as in notifyCallbacks.
                    if (step < 0 || step >= 1000000) {
                        step = SecurePreferencesUtil.getStepCount(this);
                        if (step < 0) {
                            step = 0;
                        }
                    }
                    contextTitle = String.format(this.getResources().getString(R.string.pedometer_notice_today_walk), step);
                    float calories_notification = calories;
                    if (calories_notification < 0 || calories_notification >= 1000000) {
                        calories_notification = PedometerDataUtil.calculateCalories(distance);
                    }
                    // Also repairs the service's own calories field when it is out of range.
                    if (this.calories < 0 || this.calories >= 1000000) {
                        this.calories = PedometerDataUtil.calculateCalories(this.distance);
                    }
                    // Calories are shown truncated to an int, and distance is shown divided by
                    // 1000.
                    contentText = String.format(this.getResources().getString(R.string.pedometer_notice_calories), (int) calories_notification, distance / 1000);
                } else {
                    contextTitle = this.getResources().getString(R.string.pedometer_notice_time_incorrect_title);
                    contentText = this.getResources().getString(R.string.pedometer_notice_time_incorrect_content);
                }

                if (notificationBuilder == null) {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }
                notification = notificationBuilder.setContentTitle(contextTitle)
                        .setContentText(contentText).build();
                // The first notification promotes the service to the foreground; later ones reuse
                // id 101, so they replace it in place.
                if (firstForeground) {
                    startForeground(101, notification);
                    firstForeground = false;
                } else {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.notify(101, notification);
                }
            }
        } catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Broadcast PendingIntent with request code 101 for the click action that clickReceiver
     * handles.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent("action_click_step_notificaiton");
        return PendingIntent.getBroadcast(this, 101,
                intent, 0);
    }

    /**
     * @param appPackageName 包名
     * @param iconName       图标名称，例如：ic_launcher
     */
    public void setNotificationIcon(String iconName, String appPackageName) {
        if (!TextUtils.isEmpty(iconName) && !TextUtils.isEmpty(appPackageName)) {
            try {
                // Looks up the drawable by name in the given package; the icon changes only if the
                // builder already exists.
                int resId = getResources().getIdentifier(iconName, "drawable", appPackageName);
                if (notificationBuilder != null) {
                    notificationBuilder.setSmallIcon(resId);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Values of zero or below are replaced by 1 before being encrypted.
     */
    public void setStepParam(double param) {
        param = (param <= 0 ? 1 : param);
        stepAlgorithmParam = encryptValue(param);
    }

    /**
     * Counts from 1 to 799 give 5, 801 to 999 give 8, and every other value gives 0.
     */
    private int getCorrectionRate(int step) {
        int correct_percent = 0;
        if (step > 0 && step < 800) {
            correct_percent = 5;
        } else if (step > 800 && step < 1000) {
            correct_percent = 8;
        }
        return correct_percent;
    }


    /**
     * Persists lastDayTime so a restarted service restores the same day in onCreate.
     */
    private void saveDayTime() {
        prefsEditor = prefsEditor != null ? prefsEditor : logStatusPrefs.edit();
        prefsEditor.putLong("daytime", lastDayTime);
        prefsEditor.commit();
        LogUtils.info("saveDayTime as: " + String.valueOf(lastDayTime));
    }


    /**
     * Loads the stored count for lastDayTime and encrypts it, with 0 on any failure.
     */
    private void loadInitialSteps() {
        try {
            int fireceSteps = StepDataLoadUtil.loadSteps(this,
                    lastDayTime, "init");
            this.encryptedSteps = encryptSteps(fireceSteps);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            encryptedSteps = encryptSteps(0);
        }

    }


    /**
     * Imports per-hour data from the external step API on a background thread; the callback runs
     * at once when the feature is disabled, and otherwise after the database update.
     */
    public void getDataFromXiaomi(final Pedometer.XiaomiAPiCallBack callback) {
        LogUtils.debug("getDataFromXiaoMiApi()");
        if (!SharedPreferenceUtil.isXiaomiDataEnabled(this)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Runs on a separate thread so the per-hour load stays off the calling thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<WalkDataInfoPerHour> result_data_daily_test = XiaomiStepStrategy.loadPerHourData(StepService.this);

                // get data is not seven days
                if (result_data_daily_test == null || result_data_daily_test.isEmpty()) {
                    // With no data, an upload is scheduled 5 s later instead, and the callback is
                    // not invoked.
                    delayUpdate(5 * 1000, 1);
                    LogUtils.debug("getDataFromXiaoMiApi : not seven daydate");
                } else {
                    LogUtils.debug("getDataFromXiaoMiApi : seven daydate save to db");
                    // The database update task reports back through onPost, which calls the
                    // callback.
                    StepDBManger.updatePerhourListFromXiaoMiApiTask task = new StepDBManger.updatePerhourListFromXiaoMiApiTask(result_data_daily_test, new StepDBManger.updatePerhourListFromXiaomiTaskListener() {
                        @Override
                        public void onPost(boolean success) {
                            LogUtils.debug("getDataFromXiaoMiApi : onPost()");
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    });

                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }.start();


    }

    /**
     * Updates the per-hour record that paceListener checks before adding distance and calories.
     */
    public void setHourData(WalkDataInfoPerHour data) {
        hourData = data;
    }

    /**
     * True while the current day start equals the stored day.
     */
    private boolean isToday() {
        return TimeUtil.getDayStart(System.currentTimeMillis()) == lastDayTime;
    }

    /**
     * Asks the scheme service for the device's step history of lastDayTime; the reply arrives in
     * pajkCallBackMessage.
     */
    private void requestStepHistory() {
        String jobUrl = "pajk://smartwatch_get_step_history_data?";
        String content,startTime,endTime;
        startTime = String.valueOf(lastDayTime);
        // The range covers the whole day: from midnight to midnight plus 86,399,999 ms.
        endTime = String.valueOf(lastDayTime+24*60*60*1000-1);
        content = "{\"begindate\":"+startTime+",\"enddate\":"+endTime+",\"data_by_section\":false}";
        jobUrl = jobUrl+"content="+content;
        // This service is passed as the executor so the result returns here.
        ServiceManager.get().getSchemeService().operateScheme(this,this,jobUrl);
    }

    /**
     * Requests device status once after 5 s, without real-time battery information.
     */
    private void requestDeviceStatus(){
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                String jobUrl = "pajk://smartwatch_get_device_status?";
                String content = "{\"needRealTimeBatteryInfo\":false}";
                jobUrl = jobUrl+"content="+content;
                ServiceManager.get().getSchemeService().operateScheme(StepService.this, StepService.this,jobUrl);
            }
        };
        // One-shot delay; the reply's device_mac decides whether history is requested.
        timer.schedule(task, 5*1000);
    }

}
