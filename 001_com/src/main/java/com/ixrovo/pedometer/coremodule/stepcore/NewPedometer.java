/*
 * Keeps one shared instance in the calling process that starts RemoteStepService, binds to it and
 * caches the step, distance and calorie values it reports through an AIDL callback. dispatchStep
 * passes each update on to registered OnStepListeners. Settings such as enabled, blacklist, chip
 * compensation and step target are read and written through NewPrefUtil. Ranged and today's walk
 * data are built by merging database rows with live service values, and hourly saves and uploads
 * are triggered from here. A receiver registered by connect turns service broadcasts into work in
 * this process, and band data requests answer through schemeExecutor as action_get_band_data
 * broadcasts. Most service calls only reach the service while stepService is set by
 * onServiceConnected.
 */
package com.ixrovo.pedometer.coremodule.stepcore;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.ixrovo.pedometer.coremodule.IAIDLStepService;
import com.ixrovo.pedometer.coremodule.IStepCallBackImp;
import com.ixrovo.pedometer.coremodule.NewPedometerUtil;
import com.ixrovo.pedometer.coremodule.data.PedometerNetDataListener;
import com.ixrovo.pedometer.coremodule.data.SharedPreferenceUtil;
import com.ixrovo.pedometer.coremodule.data.model.DailySportInfoDetail;
import com.ixrovo.pedometer.coremodule.data.model.SportDailySchemeModel;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfo;
import com.ixrovo.pedometer.coremodule.data.model.WalkDataInfoPerHour;
import com.ixrovo.pedometer.coremodule.keepprocess.KeepAliveUtils;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewSecurePrefUtil;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBManager;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDBTask;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.util.ApmUtil;
import com.ixrovo.pedometer.coremodule.util.LogUtils;
import com.ixrovo.pedometer.coremodule.util.Logger;
import com.ixrovo.pedometer.coremodule.util.NetworkUtil;
import com.ixrovo.pedometer.coremodule.util.OldSensorManager;
import com.ixrovo.pedometer.coremodule.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Shared through getInstance; its fields are process-wide state that the service connection, the
 * receiver and the scheme callback all update.
 */
public class NewPedometer {
    private NewStepDBTask.SaveWalkDataInfoPerHourTaskListener saveListener = null;

    /**
     * Treated as centimetres: getBMI and getStepLength both divide it by 100. Replaced by
     * loadConfig and by the calculate* methods when a stored value of at least 1 exists.
     */
    private float height = 175;
    private float weight = 65;
    /**
     * Compared only against 20 and 25 in saveTargetStepCount.
     */
    private int pace = 30;

    /**
     * Last known values, written by saveStepData, updateStepData and getSteps/refreshSteps;
     * calculateCalories also overwrites calories.
     */
    int steps = 0;
    float distance;
    double calories;

    /**
     * Only a cache: isInStepCountBlackList re-reads the stored flag on every call.
     */
    private boolean inStepCountBlackList = false;

    /**
     * 标记最近一次服务器时间校准是否成功
     */
    private boolean timeApiSuccess = false;

    /**
     * Read by start; false makes start do nothing.
     */
    private boolean enabled = true;

    /**
     * A missing key reads as true, so success is assumed until setTimeApiSuccess stores false.
     */
    public boolean isTimeApiSuccess(Context context) {
        timeApiSuccess = NewPrefUtil.getBooleanOrTrue(context, "isTimeApiSuccess", true);
        return timeApiSuccess;
    }

    public void setTimeApiSuccess(Context context, boolean success) {
        this.timeApiSuccess = success;
        NewPrefUtil.putBoolean(context, "isTimeApiSuccess", success);
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Builds today's live record, or null. connect runs first, but stepService is set only when
     * onServiceConnected later fires, so a call made right as binding begins returns null. A
     * stored "daytime" other than today's start also gives null, because the service values would
     * belong to another day.
     */
    private static WalkDataInfo buildCurrentWalkInfo(Context context) {
        try {
            NewPedometer pedometer = NewPedometer.getInstance();
            pedometer.connect(context);
            if (instance == null || instance.stepService == null) {
                return null;
            }

            long daytime = NewPrefUtil.getLong(context, "daytime");
            boolean isToday = daytime == TimeUtil.getDayStart(System.currentTimeMillis());
            if (!isToday) {
                return null;
            }

            int steps = 0;
            float calories = 0;
            float distance = 0;
            try {
                calories = instance.stepService.queryCalories();
                distance = instance.stepService.queryDistance();
                steps = instance.stepService.queryStepCount();
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
                calories = NewPrefUtil.getFloat(context, "calories");
                distance = NewPrefUtil.getFloat(context, "distance");
                steps = NewSecurePrefUtil.getStepsCountInt(context);
                if (steps < 0) {
                    steps = 0;
                }
            }

            WalkDataInfo info = new WalkDataInfo();
            info.calories = calories;
            info.distance = distance;
            // A count outside 0..999999 is not trusted; for example 1200000 is replaced by the
            // stored secure count, or 0 if that is negative.
            if (steps >= 0 && steps < 1000000) {
                info.stepCount = steps;
            } else {
                steps = NewSecurePrefUtil.getStepsCountInt(context);
                info.stepCount = steps >= 0 ? steps : 0;
            }
            info.walkTime = System.currentTimeMillis();
            info.targetStepCount = getTargetStepCount(context);
            info.walkDate = TimeUtil.formatDate(info.walkTime);

            return info;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    /**
     * 获取范围内的步数记录
     *
     * @param start 范围开始时间
     * @param end   范围结束时间
     */
    public List<WalkDataInfo> getWalkDataList(Context context, long start, long end) {
        // An empty or reversed range gives null, not an empty list.
        if (end <= start) {
            return null;
        }

        List<WalkDataInfo> list = NewStepDBManager.loadWalkDataInfoList(context, end, start);

        // When the database has no rows, a single zeroed placeholder with an empty date is
        // returned, so callers get a one-element list rather than an empty one.
        if (list != null && list.size() > 0) {
            long now = TimeUtil.getNow();
            // Today can only be in the list if now lies from start up to the end of end's day. For
            // example, with start Monday 00:00, end Wednesday 10:00 and now Wednesday 18:00, now
            // is before Thursday 00:00, so today's row is refreshed.
            if (now < TimeUtil.getDayStart(end) + 86400000L && now >= start) {
                int index = 0;
                WalkDataInfo current = null;
                boolean find = false;
                for (int i = 0, j = list.size(); i < j; i++) {
                    WalkDataInfo info = list.get(i);
                    // Rows are matched by their formatted date string, so only the first row
                    // carrying today's date is considered.
                    if (info.walkDate.equals(TimeUtil.formatDate(now))) {
                        find = true;
                        index = i;
                        current = info;
                        break;
                    }
                }

                if (find) {
                    WalkDataInfo currentWalkInfo = buildCurrentWalkInfo(context);
                    // The live record replaces the stored row in the same position only when its
                    // count is higher, so a stale or zero live read never lowers what the caller
                    // sees.
                    if (currentWalkInfo != null && currentWalkInfo.stepCount > current.stepCount) {
                        list.remove(index);
                        list.add(index, currentWalkInfo);
                    }
                }
            }
        } else {
            list = new ArrayList<WalkDataInfo>();
            WalkDataInfo info = new WalkDataInfo();
            info.calories = 0;
            info.distance = 0;
            info.stepCount = 0;
            info.walkTime = 0;
            info.targetStepCount = 0;
            info.walkDate = "";
            list.add(info);

        }

        return list;
    }

    public boolean isInStepCountBlackList(Context context) {
        if (context == null) {
            return false;
        }

        // Reads from the "new_log_status" file with false as the default, and refreshes the cached
        // field.
        inStepCountBlackList = NewPrefUtil.getBooleanInFileOrFalse("new_log_status", context, "isStepCountBlack", false);
        LogUtils.info("isInStepCountBlackList =" + inStepCountBlackList);
        return inStepCountBlackList;
    }

    public void setInStepCountBlackList(Context context, boolean isInBlackList) {
        if (context == null) {
            return;
        }
        this.inStepCountBlackList = isInBlackList;
        NewPrefUtil.putBoolean(context, "isStepCountBlack", this.inStepCountBlackList);
        LogUtils.info("setInStepCountBlackList isInStepCountBlackList=" + this.inStepCountBlackList);
        // The service hears about the change only while bound; it is told to allow the fastest
        // mode exactly when the device is not blacklisted.
        if (stepService != null) {
            try {
                stepService.setIsSupportFastest(!isInBlackList);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * Tells the step service whether the phone's clock agrees with the server's time.
     */
    public void setTimeCheckResult(boolean ok) {
        // Delivered as a broadcast rather than through stepService. Nothing is sent until
        // loadConfig, connect or requestDeviceStatus has set appContext.
        if (appContext != null) {
            appContext.sendBroadcast(new Intent(ok ? "action_time_check_result_ok" : "action_time_check_result_ko"));
        }
    }

    /**
     * The page the server names for the walk feature.
     */
    public void setWalkScheme(Context context, String walkScheme) {
        if (context != null) {
            NewPrefUtil.putString(context, "walk_scheme", walkScheme);
        }
    }

    /**
     * Reads the stored settings: whether counting is on, body height and weight, the blacklist.
     */
    public void loadConfig(Context context) {
        if (context == null) {
            return;
        }
        // Keeps the application context so later broadcasts from the receiver or timers do not
        // hold on to an activity.
        appContext = context.getApplicationContext();
        enabled = NewPrefUtil.isPedometerEnabled(context);
        height = NewPedometerUtil.getHeight(context);
        weight = NewPedometerUtil.getWeight(context);
        // Called for its side effect of refreshing the cached blacklist flag.
        isInStepCountBlackList(context);
    }

    /**
     * Starts counting (the step service) and binds to it, when counting is on.
     */
    public void start(Context context) {
        // When counting is off, the service is neither started nor bound.
        if (context == null || !enabled) {
            return;
        }
        startStepService(context);
        connect(context);
    }

    /**
     * Chip compensation needs the phone's step counter sensor.
     */
    public boolean isChipCompensationSupported(Context context) {
        return OldSensorManager.hasStepCounter(context);
    }

    public boolean getChipCompensation(Context context) {
        // Same result as isEnableChipCompensation; the stored flag defaults to false.
        return isEnableChipCompensation(context);
    }

    public boolean isEnableChipCompensation(Context context) {
        return NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "enableChipCompensation", false);
    }

    public void setEnableChipCompensation(Context context, boolean enableChipCompensation) {
        NewPrefUtil.putBooleanInFile("new_log_status", context, "enableChipCompensation", enableChipCompensation);
    }

    public boolean isDisableTransparentActivity(Context context) {
        return NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "disableTransparentActivity", false);
    }

    public void setDisableTransparentActivity(Context context, boolean disableTranspacentActivity) {
        NewPrefUtil.putBooleanInFile("new_log_status", context, "disableTransparentActivity", disableTranspacentActivity);
    }


    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPace(int pace, Context context) {
        // Changing pace recomputes and stores the target at once, using the current height and
        // weight.
        this.pace = pace;
        saveTargetStepCount(context);
    }

    public static int getTargetStepCount(Context context) {
        // 5000 is returned when no target has been stored.
        return NewPrefUtil.getPedometerTarget(context, 5000);
    }

    private static final int DEFAULT_STEP_COUNT_TEST = 7000;

    public float getBMI() {
        // Example with the defaults: 65 / 1.75² = 65 / 3.0625 ≈ 21.2.
        return (float) (weight / Math.pow(height / 100f, 2));
    }

    /**
     * Starts from 7000, takes 10% off for BMI up to 22 and adds 10% above it, then adds 10% for
     * pace under 20 and takes 10% off for pace over 25; pace 20..25 leaves it unchanged. With the
     * defaults (BMI ≈ 21.2, pace 30): 7000 × 0.9 = 6300, then 6300 × 0.9 = 5670, which is stored
     * and returned.
     */
    private int saveTargetStepCount(Context context) {
        int target;
        if (getBMI() <= 22) {
            target = (int) (DEFAULT_STEP_COUNT_TEST * 0.9);
        } else {
            target = (int) (DEFAULT_STEP_COUNT_TEST * 1.1);
        }

        if (pace < 20) {
            target = (int) (target * 1.1);
        } else if (pace > 25) {
            target = (int) (target * 0.9);
        }

        NewPrefUtil.setPedometerTarget(context, target);
        return target;
    }

    private List<OnStepListener> stepListeners = new ArrayList<OnStepListener>();

    /**
     * Guarded by the instance lock; the contains check keeps a listener from being registered
     * twice and notified twice.
     */
    public void addOnStepListener(OnStepListener listener) {
        synchronized (this) {
            if (!stepListeners.contains(listener)) {
                stepListeners.add(listener);
            }
        }
    }

    public void removeOnStepListener(OnStepListener listener) {
        synchronized (this) {
            if (stepListeners.contains(listener)) {
                stepListeners.remove(listener);
            }
        }
    }

    /**
     * Caches the values first, then calls listeners in registration order. Called with a snapshot
     * from onServiceConnected and for each update from the AIDL callback, so it runs on whatever
     * thread delivers that call.
     */
    public void dispatchStep(int step, float speed, float calories, final long aliveTime, float distance) {
        saveStepData(step, distance, calories);
        for (int i = 0; i < stepListeners.size(); i++) {
            stepListeners.get(i).onStep(step, speed, calories, aliveTime, distance);
            Logger.info("NewPedometer", "steps:" + step + " speed" + speed + " cal: " + calories + " time: " + aliveTime + " dis:" + distance);
        }
    }

    /**
     * Does nothing when the service is already running. A foreground start is used only on API 26
     * and above, and only when the notification setting is on (default true) and the user is
     * logged in (default false). Otherwise a plain startService is used. A failure is reported
     * through handleException with no throwable.
     */
    public void startStepService(Context context) {
        if (context == null) {
            return;
        }
        if (KeepAliveUtils.isServiceRunning(context, RemoteStepService.class)) {
            return;
        }

        try {
            Intent intent = new Intent(context, RemoteStepService.class);
            boolean step_notification_on = NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "step_notification_on", true);
            boolean isUserLogined = NewPrefUtil.getBooleanInFileOrDefault("new_log_status", context, "key_user_loggedin", false);
            if (step_notification_on && isUserLogined && Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            NewStepDataLoadUtil.handleException(context, "Pedometer.startStepService", null);
        }
    }

    private static NewPedometer instance;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized NewPedometer getInstance() {
        if (instance == null) {
            instance = new NewPedometer();
        }
        return instance;
    }

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; every service call in
     * this class checks it or relies on the caller having done so.
     */
    private IAIDLStepService stepService;
    /**
     * Records that bindService was issued, not that the connection is live.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The callback is registered before the snapshot is dispatched, so updates that
                // arrive from then on also reach listeners. The snapshot itself lets listeners see
                // current values without waiting for the next step.
                stepService = IAIDLStepService.Stub.asInterface(service);
                stepService.registerCallback(stepCallBack);
                LogUtils.debug("Service reconnect");

                dispatchStep(stepService.queryStepCount(), stepService.querySpeed(),
                        stepService.queryCalories(),
                        stepService.queryActiveTime(), stepService.queryDistance());
                return;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (stepService == null) {
                return;
            }

            try {
                stepService.unregisterCallback(stepCallBack);
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }

            // Cleared so getSteps, getWalkDataList and the save paths fall back to stored data
            // until a new bind connects.
            stepService = null;
        }
    };

    private IStepCallBackImp stepCallBack = new IStepCallBackImp.Stub() {
        @Override
        public void onStepUpdate(int step, float speed, float calories, long aliveTime, float distance) throws RemoteException {
            dispatchStep(step, speed, calories, aliveTime, distance);
        }
    };

    /**
     * Always works with the application context. If the service is not running, bound is reset and
     * the service restarted, so a fresh bind is issued to the new instance. BIND_AUTO_CREATE lets
     * the bind itself create the service. The receiver is registered only once per instance.
     */
    public void connect(Context context) {
        if (context == null) {
            return;
        }

        context = context.getApplicationContext();
        appContext = context;

        try {
            if (!KeepAliveUtils.isServiceRunning(context, RemoteStepService.class)) {
                bound = false;
                LogUtils.debug("need restart & rebind service");
                startStepService(context);
            }

            if (!bound) {
                // Set before binding so repeated connect calls while a bind is pending do not bind
                // again.
                bound = true;
                context.bindService(new Intent(context,
                                RemoteStepService.class),
                        serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);

            }

            if (!receiverRegistered) {
                receiverRegistered = true;
                registerMainProcReceiver(context);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            NewStepDataLoadUtil.handleException(context, "Pedometer.connect", e);
        }
    }

    /**
     * Undoes connect: unbinds, unregisters the receiver and removes the step callback. Each step
     * is guarded by its own flag or null check, so calling it twice is harmless.
     */
    public void disconnect(Context context) {
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        if (receiverRegistered) {
            context.unregisterReceiver(mainProcReceiver);
            receiverRegistered = false;
        }

        try {
            if (stepService != null) {
                stepService.unregisterCallback(stepCallBack);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private boolean receiverRegistered = false;

    private void registerMainProcReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("action_upload_step_data_mainproc");
        intentFilter.addAction("action_time_check_mainproc");
        intentFilter.addAction("action_click_step_notificaiton_mainproc");
        // 手环数据
        intentFilter.addAction("action_update_band_data");
        // 步数主进程埋点
        intentFilter.addAction("action_data_analysis_event_to_mainproc");
        // The receiver requires a permission named after the package, so only senders holding it
        // can deliver these actions.
        context.registerReceiver(mainProcReceiver, intentFilter,
                context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        LogUtils.info("mMainProcReceiver registerReceiver");
    }

    private BroadcastReceiver mainProcReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.debug("onReceive action:" + action + ",context=" + context);

            // Upload is skipped while a login is required.
            if ("action_upload_step_data_mainproc".equals(action)) {
                if (!NewPedometerUtil.isLoginRequired()) {
                    NewStepDataLoadUtil.updateStepData(context, 18, null, false);
                }
            } else if ("action_time_check_mainproc".equals(action)) {
                LogUtils.info("Action received:" + action);
                NewPedometer.this.requestSystemTime(context);
            } else if ("action_click_step_notificaiton_mainproc".equals(action)) {
                LogUtils.info("Action received:" + action);
                ServiceManager.get().getAnalysisService().onEvent(context, "Notification_Pedometer_Click", null);
            } else if ("action_update_band_data".equals(action)) {
                NewPedometer.this.requestDeviceStatus(context);
            } else if ("action_data_analysis_event_to_mainproc".equals(action)) {
                String eventName = intent.getStringExtra("event_name");
                LogUtils.info("Action received:" + action + ", eventName=" + eventName);
                Map<String, Object> eventBodyMap = null;
                String eventBody = intent.getStringExtra("event_body");
                if (eventBody != null) {
                    LogUtils.info("eventBody=" + eventBody);
                    Gson gson = new Gson();
                    try {
                        // event_body is parsed as a JSON object into a map. A parse failure or a
                        // missing body leaves an empty map. "scene" is always set to "multi",
                        // replacing any value the sender put under that key.
                        eventBodyMap = gson.fromJson(eventBody, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                    } catch (Exception e) {
                        eventBodyMap = null;
                    }
                }

                if (eventBodyMap == null) {
                    eventBodyMap = new HashMap<String, Object>();
                }
                eventBodyMap.put("scene", "multi");
                ServiceManager.get().getAnalysisService().onEventMap(context, eventName, null, eventBodyMap);
            }
        }
    };

    /**
     * Unlike saveStepData, this also pushes the values to the service when bound.
     */
    public void updateStepData(int step, float distance, float calories) {
        this.steps = step;
        this.distance = distance;
        this.calories = calories;

        try {
            if (stepService != null) {
                stepService.updateStepData(step, distance, calories);
            }
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * With the service bound, returns the larger of the remote and cached counts, so the count
     * seen here never drops. Unbound, it reads today's count from the data loader. With neither a
     * service nor a context, the cached value is returned; a failed remote call returns 0.
     */
    public int getSteps(Context context) {
        try {
            if (stepService != null) {
                steps = stepService.queryStepCount() > this.steps ? stepService.queryStepCount() : this.steps;
            } else {
                if (context != null) {
                    steps = (int) NewStepDataLoadUtil.getStepCountForDay(context, System.currentTimeMillis(), "get");
                }
            }
            return this.steps;
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Same max rule as getSteps. When unbound it does not read stored data; it only reports the
     * situation and returns the cached count.
     */
    public int refreshSteps(Context context) {
        try {
            if (stepService != null) {
                int remoteSteps = stepService.queryStepCount();
                steps = remoteSteps > this.steps ? remoteSteps : this.steps;
            } else {
                if (context != null) {
                    NewStepDataLoadUtil.reportDataException(context, "db", steps, "empty");
                }
            }

            return this.steps;
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Example with height 175 and 2.2: the step length is 175 / 2 = 87.5 cm → 0.875 m, so the
     * result is 2.2 × 0.875 = 1.925. Zero or negative input gives 0.
     */
    public float stepsToDistance(float step) {
        if (step <= 0) {
            return 0;
        }
        return step * getStepLength(step);
    }

    /**
     * Chooses a fraction of height by bracket and returns metres. Zero and negative values skip
     * the first bracket and land in the under-1.5 bracket (height / 4).
     */
    public float getStepLength(float step) {
        double stepLength = height;
        if (step > 0 && step < 1) {
            stepLength = height / 5;
        } else if (step < 1.5) {
            stepLength = height / 4;
        } else if (step < 2) {
            stepLength = height / 3;
        } else if (step < 2.5) {
            stepLength = height / 2;
        } else if (step < 3) {
            stepLength = height / 1.2;
        } else if (step < 4) {
            stepLength = height;
        } else {
            stepLength = height * 1.2;
        }

        return (float) (stepLength / 100);
    }

    public float calculateCalories(float speed) {
        // Also stored in the calories field. Example: 65 kg at speed 1 gives 4.5 × 65 / 3600 =
        // 0.08125.
        calories = 4.5 * weight * speed / (3600);
        return (float) calories;
    }

    public float calculateCaloriesByWeight(Context context, float distance) {
        // A stored weight below 1 is treated as unset and the current field is kept; otherwise it
        // replaces the field. Example: 65 and distance 1000 give 65 × 1000 × 0.8214 / 1000 =
        // 53.391.
        float newWeight = NewPrefUtil.getFloat(context, "weight");
        if (newWeight >= 1) {
            weight = newWeight;
        }

        return (float) ((weight * distance * 0.8214) / 1000);
    }

    public float calculateDistanceByHeight(Context context, int steps) {
        // A stored height below 1 is treated as unset. Above 155.911 a linear formula is used, for
        // example 175 and 1000 steps give 19.089 × 1000 / 26.2 ≈ 728.6. Otherwise height × 0.31 ×
        // steps / 100 is used, for example 150 and 1000 steps give 465.
        float newHeight = NewPrefUtil.getFloat(context, "height");
        if (newHeight >= 1) {
            height = newHeight;
        }
        float distance;
        if (height > 155.911) {
            distance = (float) ((height - 155.911) * steps / (26.2));
        } else {
            distance = (float) (height * 0.31 * steps / (100));
        }
        return distance;
    }

    public void resumeStepCounting(Context context) {
        try {
            // The paused flag is stored only when the service is bound and the call succeeded, so
            // the stored state follows the service.
            if (stepService != null) {
                stepService.startStepCounting();
                savePausedState(context, false);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.errorWithThrowable(e.toString(), e);
        }
    }


    public void pauseStepCounting(Context context) {
        try {
            if (stepService != null) {
                stepService.stopStepCounting();
                savePausedState(context, true);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.errorWithThrowable(e.toString(), e);
        }
    }

    public void savePausedState(Context context, boolean state) {
        // true means paused; isPausedState reads the same stored item.
        NewPrefUtil.setSettingItemEnabled(context, state);
    }

    /**
     * 检查是否被暂停步数统计
     */
    public boolean isPausedState(Context context) {
        return NewPrefUtil.isSettingItemEnabled(context);
    }


    /**
     * Local cache only; the service is not told.
     */
    private void saveStepData(int step, float distance, float calories) {
        this.steps = step;
        this.distance = distance;
        this.calories = calories;

    }


    /**
     * @return true表示可以上传，false则不可以上传。
     */
    public boolean startUploadStepData(final Context context) {
        // Returns true as soon as the load has started. The outcome later arrives as an ok or ko
        // broadcast carrying the current step count, plus a health log. If starting throws, a ko
        // broadcast and log are sent at once and false is returned. A null context returns false
        // with no broadcast.
        try {
            LogUtils.debug("PedometerDataNet,Pedometer before doStartLoadData");
            if (context == null) {
                return false;
            }

            NewStepDataLoadUtil.loadStepData(context, 18, new PedometerNetDataListener() {
                @Override
                public void onResult(boolean success) {
                    int stepCount = NewPedometer.getInstance().getSteps(context);
                    Intent intent = success
                            ? new Intent("action_upload_step_data_ok")
                            : new Intent("action_upload_step_data_ko");
                    intent.putExtra("step", stepCount);
                    context.sendBroadcast(intent);
                    ApmUtil.sendHealthLog(context, success, stepCount, "updateRecord");
                }
            }, false);

            return true;
        } catch (Exception e) {
            Intent intent = new Intent("action_upload_step_data_ko");
            int stepCount = NewPedometer.getInstance().getSteps(context);
            intent.putExtra("step", stepCount);
            context.sendBroadcast(intent);
            ApmUtil.sendHealthLog(context, false, stepCount, "updateRecord exception " + e.getCause());
        }
        return false;
    }


    public void clearStepData(Context context) {
        try {
            // Service reset errors are ignored so that local data is still cleared.
            if (stepService != null) {
                try {
                    stepService.resetStepData();
                } catch (RemoteException e) {
                }
            }

            saveStepData(0, 0, 0);
            // Wipes all of NewPrefUtil's preferences, which includes settings such as the target
            // and paused state, not only step values.
            NewPrefUtil.clear(context);

            NewSecurePrefUtil.clearStepsCount(context);
            NewSecurePrefUtil.clearStepCountSensorValue(context);
            NewSecurePrefUtil.clearStepAlgorithmParam(context);
        } catch (Exception e) {
            LogUtils.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * 获取StepService服务的接口
     */

    public IAIDLStepService getService() {
        return stepService;
    }

    public void requestSystemTime(Context context) {
        if (context == null) {
            LogUtils.info("Pedometer requestSysTime context is null");
            return;
        }

        // Without a network, listeners get a no-network broadcast instead of a server check.
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(context);
        if (!hasNetwork) {
            LogUtils.info("Pedometer network is not available ,ACTION_TIME_CHECK_NO_NETWORK");
            context.sendBroadcast(new Intent("action_time_check_no_network"));
            return;
        }

        NewStepDataLoadUtil.checkServerTime(context);
    }


    public interface OnStepListener {
        void onStep(int step, float speed, float calories, long aliveTime, float distance);
    }

    public void setStepUserId(Context context, String id) {
        // Empty ids are ignored, and the tag reaches the service only while bound.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (stepService != null) {
            try {
                stepService.setTag(id);
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public interface XiaomiAPiCallBack {
        void onComplete();
    }

    public void saveWalkDataPerHour(final Context context,
                                    NewStepDBTask.SaveWalkDataInfoPerHourTaskListener taskListener) {
        try {
            // With the service bound, saving is delegated. Unbound, it only reports whether hourly
            // rows for today already exist, querying from 2 ms before today's start to one day
            // after it. Any exception reports false.
            if (stepService != null) {
                saveWalkDataToXmlAndDb(context, taskListener);
            } else {
                long todayStart = TimeUtil.getDayStart(System.currentTimeMillis());
                List<WalkDataInfoPerHour> list = NewStepDBManager.loadWalkDataInfoPerHourAll(context, todayStart - 2, todayStart + 1000 * 60 * 60 * 24);
                if (list != null && list.size() > 0) {
                    if (taskListener != null) {
                        taskListener.onSaved(true);
                    }
                } else {
                    if (taskListener != null) {
                        taskListener.onSaved(false);
                    }
                }

            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            try {
                if (taskListener != null) {
                    taskListener.onSaved(false);
                }
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }
    }


    /**
     * Expects stepService to be set, as saveWalkDataPerHour checks. After syncing the day, it asks
     * the service whether anything is pending. If nothing is, or the query fails, the listener
     * gets true without a write.
     */
    public void saveWalkDataToXmlAndDb(Context context, NewStepDBTask.SaveWalkDataInfoPerHourTaskListener taskListener) {
        try {
            boolean needSaveDB = true;
            try {
                stepService.syncSameDay();
                needSaveDB = stepService.queryPendingSave();
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
                ApmUtil.sendHealthLog(context, false, 0, "save2XmlAndDB needSaveDB");
                needSaveDB = false;
            }

            if (!needSaveDB) {
                if (taskListener != null) {
                    taskListener.onSaved(true);
                }

                return;
            }

            double remoteStepCount = 0;
            float distance = 0;
            long synTime = 0;
            double calories = 0;
            float pace = 0;
            long lastStepDayTime = 0;
            // A failure part way through leaves the remaining values at 0, and the task still runs
            // with them.
            try {
                remoteStepCount = stepService.queryStepCount();
                distance = stepService.queryDistance();
                synTime = stepService.querySyncTime();
                calories = stepService.queryCalories();
                pace = stepService.querySpeed();
                lastStepDayTime = stepService.queryLastDayTime();
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
                ApmUtil.sendHealthLog(context, false, (int) remoteStepCount, "save2XmlAndDB");
            }

            NewStepDBTask.SaveWalkDataInfoPerHourTask task = new NewStepDBTask.SaveWalkDataInfoPerHourTask(context, (int) remoteStepCount, distance, synTime, calories);
            if (taskListener != null) {
                task.setListener(taskListener);
            }
            LogUtils.debug("PedometerDataNet--save2DB()"
                    + " Steps:" + remoteStepCount + ",mDistance:" + distance + ",mSynTime:" + synTime + ",mCalories:"
                    + calories + ",mPace:" + pace + ",mLastStepDayTime=" + lastStepDayTime);
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queuing on the serial default.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Type 2 always saves first. Other types save only when there is no hardware step counter or
     * the device is blacklisted. Either way, after time ms the upload broadcast is sent, which
     * mainProcReceiver handles. Each call creates a new Timer thread.
     */
    void delayUploadStepData(final Context context, long time, int req) {
        LogUtils.debug("PedometerDataNet,StepService delayUpdata before type=" + req);
        if (req == 2) {
            saveWalkDataToXmlAndDb(context, null);
        } else {
            if (!OldSensorManager.hasStepCounter(context) || isInStepCountBlackList(context)) {
                saveWalkDataToXmlAndDb(context, null);
            }
        }

        LogUtils.debug("PedometerDataNet,StepService delayUpdata after type=" + req);

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                Intent intent = new Intent("action_upload_step_data_mainproc");
                context.sendBroadcast(intent);
            }
        }, time);
    }

    /**
     * 是否开启每千步同步
     */
    public boolean isEnableSyncPerThousand(Context context) {
        return NewPrefUtil.getBooleanOrFalse(context, "enableSyncPerThousand", false);
    }

    public void setEnableSyncPerThousand(Context context, boolean enable) {
        NewPrefUtil.putBoolean(context, "enableSyncPerThousand", enable);
    }

    /**
     * Results are handled only when errCode is 1 and both result and data are present. A device
     * status result with a non-empty MAC requests today's history; anything else, including parse
     * errors, broadcasts zeros. A history result broadcasts the entry for today, or zeros if there
     * is none, so every handled reply produces exactly one action_get_band_data broadcast.
     */
    private SchemeExecutor schemeExecutor = new SchemeExecutor() {
        @Override
        public void pajkCallBackMessage(String result, JSONObject data, int errCode) {
            if (errCode != 1 || data == null
                    || data == JSONObject.NULL || TextUtils.isEmpty(result)) {
                return;
            }
            boolean isBoundDevice;
            if (result.contains("pajk://smartwatch_get_device_status?")) {
                String device_mac;
                try {
                    String jsonObjectStr = data.getString("data");
                    JSONObject jsonObject = new JSONObject(jsonObjectStr);
                    device_mac = jsonObject.getString("device_mac");
                    isBoundDevice = !TextUtils.isEmpty(device_mac);
                    if (isBoundDevice) {
                        NewPedometer.this.requestStepHistory();
                    } else {
                        sendEmptyBandData(appContext);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    sendEmptyBandData(appContext);
                }
            } else if (result.contains("pajk://smartwatch_get_step_history_data?")) {
                try {
                    SportDailySchemeModel sportDailySchemeModel =
                            new Gson().fromJson(JSONObjectInstrumentation.toString(data), SportDailySchemeModel.class);
                    if (sportDailySchemeModel == null || sportDailySchemeModel.data == null
                            || sportDailySchemeModel.data.datalist == null
                            || sportDailySchemeModel.data.datalist.size() <= 0) {
                        sendEmptyBandData(appContext);
                        return;
                    }
                    boolean isGetStepData = false;
                    for (DailySportInfoDetail bean : sportDailySchemeModel.data.datalist) {
                        // Dates are compared as exact milliseconds of today's local start, so
                        // entries stamped at any other time of day do not match.
                        if (bean.date == TimeUtil.getDayStart(System.currentTimeMillis())) {
                            Intent intent = new Intent("action_get_band_data");
                            intent.putExtra("step", bean.step);
                            intent.putExtra("calorie", (float) bean.calorie);
                            intent.putExtra("distance", (float) bean.distance);
                            appContext.sendBroadcast(intent);
                            isGetStepData = true;
                            break;
                        }
                    }
                    if (!isGetStepData) {
                        sendEmptyBandData(appContext);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    sendEmptyBandData(appContext);
                }
            }
        }
    };

    /**
     * Shared by the receiver, timers and scheme callback for broadcasts; set by loadConfig,
     * connect and requestDeviceStatus.
     */
    private Context appContext;

    private void requestStepHistory() {
        // Requests one whole day as a single record: from today's start to 1 ms before the next
        // day's start.
        long todayStart = TimeUtil.getDayStart(System.currentTimeMillis());
        ServiceManager.get().getSchemeService().operateScheme(appContext, schemeExecutor,
                "pajk://smartwatch_get_step_history_data?content={" + "\""
                        + "begindate\":" + todayStart + "," + "\"enddate\":" + (todayStart + 24 * 60 * 60 * 1000 - 1) + ","
                        + "\"data_by_section\":false}");
    }

    private void requestDeviceStatus(Context context) {
        if (context == null) {
            return;
        }
        // Stored so that the delayed request and its later results broadcast through the
        // application context.
        appContext = context.getApplicationContext();
        // The status request is sent 5 s later on the Timer's thread, not on the caller's.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                ServiceManager.get().getSchemeService().operateScheme(appContext, schemeExecutor,
                        "pajk://smartwatch_get_device_status?content={" + "\"" + "needRealTimeBatteryInfo\":false" + "}");
            }
        }, 5 * 1000);
    }

    /**
     * Zero values tell receivers that no band data is available, so they still get a reply.
     */
    private void sendEmptyBandData(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("action_get_band_data");
        intent.putExtra("step", 0);
        intent.putExtra("calorie", 0.0f);
        intent.putExtra("distance", 0.0f);
        context.sendBroadcast(intent);
    }
}
