/*
 * Receives the band SDK's connection, auto-connect and data callbacks and turns them into stored
 * state, database rows, server uploads and notifications to BandManger listeners. Connection and
 * data callbacks are moved onto an RxJava io thread; their main-thread subscribers do nothing, and
 * errors are only printed. Device, bind and auto-connect state all go into the shared
 * connectedStatus object. Data callbacks are routed by mode: sports, sleep and heart-rate readings
 * are buffered in pending collections until a database save succeeds, and a sync-finish status
 * starts delayed uploads chosen by a bitmask. A successful bind pushes stored settings to the band
 * and reloads the step thresholds that sports handling compares against.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;
import android.os.Build;

import com.android.mltcode.blecorelib.bean.BatteryBean;
import com.android.mltcode.blecorelib.bean.BindResult;
import com.android.mltcode.blecorelib.bean.Heartrate;
import com.android.mltcode.blecorelib.bean.HeartrateBean;
import com.android.mltcode.blecorelib.bean.Longsit;
import com.android.mltcode.blecorelib.bean.ResponseBean;
import com.android.mltcode.blecorelib.bean.SleepBean;
import com.android.mltcode.blecorelib.bean.SportsBean;
import com.android.mltcode.blecorelib.bean.SyncStatusBean;
import com.android.mltcode.blecorelib.listener.BleDataListener;
import com.android.mltcode.blecorelib.listener.IAutoConnectListener;
import com.android.mltcode.blecorelib.listener.IConnectListener;
import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.manager.IBleDevice;
import com.android.mltcode.blecorelib.mode.CallbackMode;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.android.mltcode.blecorelib.mode.SwithMode;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.api.ApiService;
import com.ixrovo.wristband.wristband_lib.db.DataUtil;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.DailySportInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.HeartRateInfo;
import com.ixrovo.wristband.wristband_lib.db.model.SleepInfoDetail;
import com.ixrovo.wristband.wristband_lib.db.model.SportInfoDetail;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.model.BatteryModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandMsgRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandNotRemindInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.sdk.notify.NotificationService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BandListeners implements BleDataListener, IAutoConnectListener, IConnectListener {
    private static final String LOG_TAG = "BandListeners";
    /**
     * Sports beans whose database save has not yet succeeded. They are retried together with the
     * next bean passed to saveSportsToDb.
     */
    private List<SportsBean> pendingSports = new ArrayList<SportsBean>();
    private List<SleepBean> pendingSleeps = new ArrayList<SleepBean>();
    /**
     * Heart-rate readings waiting for a database save. They are keyed by the date string joined
     * with the time string, so a later reading with the same timestamp replaces the earlier one.
     */
    private HashMap<String, Heartrate> pendingHeartRates = new HashMap<String, Heartrate>();
    /**
     * Step count last pushed to the daily display. It is compared in buckets of 10 steps in
     * handleSportsData and reloaded from preferences by loadSyncState.
     */
    private long lastSavedSteps = 0;
    /**
     * Step count last saved to the database. It is compared in buckets of 100 steps.
     */
    private long lastStepsSynced = 0;
    /**
     * Timestamp in milliseconds of the newest sports record pushed to the daily display. A newer
     * record forces both a display push and a save.
     */
    private long lastSportTime = 0;
    public BandService bandService;
    public Context context;
    public ConnectedStatus connectedStatus = new ConnectedStatus();

    BandListeners(BandService band, Context context) {
        this.bandService = band;
        // Keeps the application context so this long-lived listener does not hold on to a
        // shorter-lived Context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onConectListener(final IBleDevice.DeviceStatus status) {
        PajkLogger.log(LOG_TAG, "[onConectListener]status:" + status.name());
        // The work runs on the io scheduler, so a service sync or database access never blocks the
        // SDK's callback thread.
        Observable.just(status).map(new Function<IBleDevice.DeviceStatus, Boolean>() {
            @Override
            public Boolean apply(IBleDevice.DeviceStatus status) throws Exception {
                // syncCurrentDevice is called only for the discovery completed status, before
                // the stored status is updated and listeners are notified.
                if (status == IBleDevice.DeviceStatus.DISCOVERSERVICES_COMPLETED) {
                    if (bandService != null) {
                        bandService.syncCurrentDevice();
                    }
                }
                updateDeviceStatus(status);
                // Listeners are notified only after the status is stored, so they read the new
                // value.
                BandManger.getInstance(context).notifyConnectedListeners();
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }


    @Override
    public void onConnectFailure(String message) {
        // Unlike onConectListener, this runs on the caller's thread and resets the status to NONE.
        updateDeviceStatus(IBleDevice.DeviceStatus.NONE);
        BandManger.getInstance(context).notifyConnectedListeners();
    }

    @Override
    public void onCallbackFailure(String message) {

    }


    @Override
    public void onDataCallback(final Callback callback) {
        PajkLogger.log(LOG_TAG, "[onDataCallback]mode:" + callback.mode.name() + ";data:" + callback.data.toString());
        // Each data callback is handled in its own io-thread stream. An exception from
        // handleCallback ends only that callback and is printed.
        Observable.just(callback).map(new Function<Callback, Boolean>() {
            @Override
            public Boolean apply(Callback callback) throws Exception {
                handleCallback(callback);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onAutoConnectStateChange(boolean auto, int connectValue) {
        PajkLogger.log(LOG_TAG, "[onAutoConnectStateChange]isAuto=" + auto + " connectCount=" + connectValue);
        updateConnectState(auto, connectValue);
        // A failure is reported when auto-connect is off or the retry count exceeds
        // BandStaticString.defaultFlag. In that case the status becomes DISCONNECT and listeners
        // get ERROR_CONNECT_FAIL.
        if (!auto || connectValue > BandStaticString.defaultFlag) {
            updateDeviceStatus(IBleDevice.DeviceStatus.DISCONNECT);
            BandManger.getInstance(context).notifyConnectError(ConnectedStatus.ConnectErrorCode.ERROR_CONNECT_FAIL);
        }
    }

    private void handleCallback(Callback callback) {
        if (callback.mode == CallbackMode.SYSNC_STATUS) {


            // The status mode's enum name is compared with the start and finish strings. Only a
            // finished sync acts, by handing its data-type bitmask to syncByMask; a start is only
            // logged.
            String state = ((SyncStatusBean) callback.data).getStatusMode().name();
            if (BandStaticString.startState.equals(state)) {
                if (callback.data instanceof SyncStatusBean) {
                    PajkLogger.log("[Band]" + "[onDataCallback]",
                            "SYNC_START ---> type:" + ((SyncStatusBean) callback.data).getDataType());
                }
            } else if (BandStaticString.finishState.equals(state)) {
                if (callback.data instanceof SyncStatusBean) {
                    PajkLogger.log("[Band]" + "[onDataCallback]",
                            "SYNC_FINISH ---> type:" + ((SyncStatusBean) callback.data).getDataType());
                    syncByMask(((SyncStatusBean) callback.data).getDataType());
                }
            }
        } else if (callback.mode == CallbackMode.BIND_RESULT) {
            // On success, the device info and the SUCCESS bind state are stored first. Then
            // alarms, no-remind, long-sit, message-remind and heart-rate settings are sent to the
            // band. loadSyncState runs last, so the step thresholds match the preferences saved
            // for the device that is now connected.
            if (((BindResult) callback.data).result == ResultMode.SUCCESS) {
                if (bandService != null) {
                    bandService.saveDeviceInfo();
                }
                updateBindStatus(ResultMode.SUCCESS.name());
                applyDeviceSettings();
                applyUserCommand();
                applyLongSitReminder();
                applyStoredCommand();
                applyHeartRateMonitor();
                loadSyncState();
                // The notification listener is restarted only on API 21 and above, and only when
                // the user has granted notification access.
                if (Build.VERSION.SDK_INT >= 21 && NotificationService.isNotificationAccessEnabled(context)) {
                    NotificationService.restartListener(context);
                }
            } else if (((BindResult) callback.data).result == ResultMode.WAIT) {
                updateBindStatus(ResultMode.WAIT.name());
            } else {
                if (bandService != null) {
                    bandService.disconnectDevice();
                }
                updateBindStatus(ResultMode.FAIL.name());
            }
            // Listeners are notified for all three bind outcomes.
            BandManger.getInstance(context).notifyConnectedListeners();
        } else if (callback.mode == CallbackMode.SPORTS_DATA) {
            if (callback.data instanceof SportsBean) {
                handleSportsData((SportsBean) callback.data);
            }
        } else if (callback.mode == CallbackMode.SLEEP_DATA) {
            if (callback.data instanceof SleepBean) {
                saveSleepData((SleepBean) callback.data);
            }
        } else if (callback.mode == CallbackMode.HEART_RATE) {
            if (callback.data instanceof HeartrateBean) {
                syncHeartRateToDb(((HeartrateBean) callback.data), false);
            }
        } else if (callback.mode == CallbackMode.BATTERY) {
            if (callback.data instanceof BatteryBean) {
                BatteryModel model = new BatteryModel();
                // The charging mode is passed on as the enum's ordinal, so reordering that enum
                // changes the number receivers see.
                model.mode = ((BatteryBean) callback.data).mode.ordinal();
                model.percent = ((BatteryBean) callback.data).percent;
                BandManger.getInstance(context).notifyBatteryData(model);
            }
        } else if (callback.mode == CallbackMode.SHUTDOWN) {
            // Only an Integer value of 0 turns auto-connect off, with the default count. Any other
            // shutdown value is ignored.
            if (callback.data instanceof Integer && (Integer) (callback.data) == 0) {
                connectedStatus.setAutoConnect(false, BandStaticString.defaultFlag);
            }
        } else if (callback.mode == CallbackMode.RESPONSE) {
            if (callback.data instanceof ResponseBean) {
                BandManger.getInstance(context).notifyBandData(callback, false);
            }
        }
    }

    /**
     * Recreates connectedStatus if it has been set to null, since the field is public and writable
     * from outside.
     */
    public void updateDeviceStatus(IBleDevice.DeviceStatus status) {
        if (connectedStatus == null) {
            connectedStatus = new ConnectedStatus();
        }
        connectedStatus.setDeviceStatus(status);
    }

    /**
     * 自动连接相关状态
     *
     * @param isAuto
     * @param connectCount
     */
    public void updateConnectState(boolean isAuto, int connectCount) {
        if (connectedStatus == null) {
            connectedStatus = new ConnectedStatus();
        }
        connectedStatus.setAutoConnect(isAuto, connectCount);
    }

    /**
     * 绑定结果
     *
     * @param result
     */
    public void updateBindStatus(String result) {
        if (connectedStatus == null) {
            connectedStatus = new ConnectedStatus();
        }
        connectedStatus.setBindStatus(result);
    }

    /**
     * 初始化最新的同步状态
     */
    private void loadSyncState() {
        // Both step thresholds start from the same stored step count for the connected MAC
        // address. The last time comes from the same device's preferences.
        lastSavedSteps = SharedPreferenceUtils.getLastSportsStep(context, SharedPreferenceUtils.getConnectDeviceMac(context));
        lastStepsSynced = lastSavedSteps;
        lastSportTime = SharedPreferenceUtils.getLastSportsTime(context, SharedPreferenceUtils.getConnectDeviceMac(context));
    }

    /**
     * 保存运动数据
     *
     * @param sportsBean
     */
    private void handleSportsData(SportsBean sportsBean) {
        // A bean with no sport entries is ignored, and the thresholds stay as they are.
        if (sportsBean == null
                || sportsBean.getListSport() == null
                || sportsBean.getListSport().size() == 0) {
            return;
        }
        long newLaststamp = DataUtil.getContentTimeMiilis(
                sportsBean.getDate(), sportsBean.getTimes());
        //同步到 dailySPort
        boolean syncToDailyShow = false;
        boolean syncToServer = false;

        //特例 算出市未同步的
        if (sportsBean.getListSport().size() > 1 || lastSportTime < newLaststamp) {
            syncToDailyShow = true; //需要更新dailyshow
            syncToServer = true;
        } else {
            // Integer division compares 10-step buckets. For example, with 1234 saved, 1239 steps
            // gives 123 against 123 and no push, while 1240 gives 124 and a push.
            if (lastSavedSteps / 10L < sportsBean.getStep() / 10) {
                syncToDailyShow = true; //将未存储的存储到dailyshow
            }
            // Saves happen only when the 100-step bucket grows. For example, with 1200 synced,
            // 1299 steps gives 12 against 12 and no save, while 1300 gives 13 and a save.
            if (lastStepsSynced / 100L < sportsBean.getStep() / 100) {
                syncToServer = true; //将未同步的科普到sport
            }
        }
        if (syncToDailyShow) {
            DailySportInfoDetail dailySportInfoDetail = DataUtil.SportsBean2DailySportInfoDetail(context, sportsBean);
            BandBroadcastHelper.notifySportsData(context, dailySportInfoDetail);
            // The thresholds are updated only in memory. They stay at these values until
            // loadSyncState reloads them from preferences on the next successful bind.
            lastSportTime = newLaststamp;
            lastSavedSteps = sportsBean.getStep();
        }
        if (syncToServer) {
            lastStepsSynced = sportsBean.getStep();
            saveSportsToDb(sportsBean);
        }
    }

    /***
     * 保存运动数据到数据库中
     */
    private synchronized void saveSportsToDb(SportsBean sportsBean) {
        // The pending list is copied before conversion, so only the beans that were actually
        // converted are removed after a save. If the save fails, every bean stays pending and is
        // saved again with the next one.
        pendingSports.add(sportsBean);
        List<SportsBean> allSports = new ArrayList<>();
        allSports.addAll(pendingSports);
        List<SportInfoDetail> uploadDatas = DataUtil.dataChangeSportsBean2SportInfoDetail(context, allSports);
        if (WristBandDBManager.saveSportInfoDetail(uploadDatas)) {
            pendingSports.removeAll(allSports);
        }
    }

    private void uploadSportsData() {
        // The upload waits 500 ms on the computation scheduler and then runs in the io stream. It
        // reads the sports rows back from the database rather than from the pending list.
        Observable.timer(500, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long aLong) throws Exception {
                // The upload is skipped unless the service's sync status includes type 1.
                if (bandService.syncStatus.hasSyncType(1)) {
                    List<SportInfoDetail> sportInfoDetails = WristBandDBManager.loadSportInfoDetail(context);

                    ApiService.saveOrUploadDailySportInfo(bandService.getApplicationContext(), sportInfoDetails, new ApiService.ApiResultCallback() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (bandService != null) {
                                PajkLogger.log(LOG_TAG, "[saveSportsDataToNet][net] isok: " + isOK);
                                bandService.notifySportsSyncResult(isOK, isOK ? 0 : BandSyncStatus.SyncDataErrorCode.ERROR_DB_TO_NETWORK.ordinal());
                            }
                        }
                    });
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any exception in the timer stream is reported to the service as a
                // database-to-network sync failure.
                PajkLogger.log(LOG_TAG, "[saveSportsDataToNet][net] exception");
                if (bandService != null) {
                    bandService.notifySportsSyncResult(false, BandSyncStatus.SyncDataErrorCode.ERROR_DB_TO_NETWORK.ordinal());
                }
            }
        });
    }

    private synchronized boolean saveSleepData(SleepBean sleepBean) {
        // A null bean is allowed; it only flushes whatever is still pending.
        if (sleepBean != null) {
            pendingSleeps.add(sleepBean);
        }
        List<SleepBean> unSyncedData = new ArrayList<>();
        unSyncedData.addAll(pendingSleeps);
        List<SleepInfoDetail> uploadDatas = DataUtil.dataChangeSleepBean2SleepInfoDetail(context, unSyncedData);
        // An empty conversion result is treated as all-duplicate data. The pending beans are
        // dropped and true is returned without writing to the database.
        if (uploadDatas != null && uploadDatas.size() > 0) {
            boolean saved = WristBandDBManager.saveSleepInfoDetail(uploadDatas);
            if (saved) {
                pendingSleeps.removeAll(unSyncedData);
            }
            // When the save fails, the beans stay pending and false is returned.
            return saved;
        } else {
            pendingSleeps.removeAll(unSyncedData);
            PajkLogger.log(LOG_TAG, "[syncSleepDataToDB] data is Duplicate, so no need save to DB");
            return true;
        }
    }

    private void uploadSleepData() {
        Observable.timer(500, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long aLong) throws Exception {
                // Sleep upload runs only when the sync status includes type 2. It follows the same
                // 500 ms delay and error reporting as the sports upload.
                if (bandService.syncStatus.hasSyncType(2)) {
                    List<SleepInfoDetail> sleepInfoDetails = WristBandDBManager.loadSleepInfoDetail(context);
                    ApiService.uploadDailySleepInfo(bandService.getApplicationContext(), sleepInfoDetails, new ApiService.ApiResultCallback() {
                        @Override
                        public void onResult(boolean isOK) {
                            if (bandService != null) {
                                PajkLogger.log(LOG_TAG, "[saveSleepDataToNet][net] isok: " + isOK);
                                bandService.notifySleepSyncResult(isOK, isOK ? 0 : BandSyncStatus.SyncDataErrorCode.ERROR_DB_TO_NETWORK.ordinal());
                            }
                        }
                    });
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (bandService != null) {
                    PajkLogger.log(LOG_TAG, "[saveSleepDataToNet][net] exception");
                    bandService.notifySleepSyncResult(false, BandSyncStatus.SyncDataErrorCode.ERROR_DB_TO_NETWORK.ordinal());
                }
            }
        });
    }


    /**
     * 保存心率数据到数据库
     *
     * @param heartrateBean
     * @param forceSyncToDB
     */
    private synchronized void syncHeartRateToDb(HeartrateBean heartrateBean, boolean forceSyncToDB) {
        PajkLogger.debug("[Band]" + "[syncHeartRateToDB]：forceSyncToDB:" + forceSyncToDB);

        boolean success = true;
        long now = System.currentTimeMillis();
        if (heartrateBean != null && !heartrateBean.getmList().isEmpty()) {
            for (Heartrate heartrate : heartrateBean.getmList()) {
                // Readings with a timestamp later than now, or with a rate of zero or below, are
                // logged and never buffered.
                if (DataUtil.getContentTimeMiilis(heartrate.getDate(), heartrate.getTimes()) > now || heartrate.getHeartrate() <= 0) {
                    PajkLogger.logMessage("[Band]" + "[syncHeartRateToDB]" + "ignore future data:" + heartrate.toString());
                } else {
                    pendingHeartRates.put(heartrate.getDate() + heartrate.getTimes(), heartrate);
                }
            }
        }

        // A single pending reading is held back until a second one arrives or a forced flush
        // comes. For example, one reading with force false is not saved, while the same reading
        // with force true is saved.
        if (pendingHeartRates.size() > 1 || (forceSyncToDB && pendingHeartRates.size() > 0)) {
            ArrayList<Heartrate> readyList = new ArrayList<>(pendingHeartRates.values());
            List<HeartRateInfo> uploadDatas = DataUtil.dataChangeHeartRate2HeartRateInfo(context, readyList);
            // If conversion yields nothing, success stays true, so the pending readings are still
            // cleared below.
            if (uploadDatas != null && !uploadDatas.isEmpty()) {
                success = WristBandDBManager.saveHeartRateInfo(uploadDatas);
            }
            if (success) {
                for (Heartrate heartrate : readyList) {
                    String key = heartrate.getDate() + heartrate.getTimes();
                    Heartrate another = pendingHeartRates.get(key);
                    // An entry is removed only when its stored rate equals the saved reading's
                    // rate, so the map drops just what was written.
                    if (another != null && another.getHeartrate() == heartrate.getHeartrate()) {
                        pendingHeartRates.remove(key);
                    }
                }
            }
        }
    }

    private void uploadHeartRateData() {
        // The forced flush writes even a single buffered reading before the upload reads the
        // database.
        syncHeartRateToDb(null, true);
        Observable.timer(500, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(Long aLong) throws Exception {
                // Heart-rate upload runs only for sync type 4. The result is reported with error
                // code 0 whether or not the upload succeeded.
                if (bandService.syncStatus.hasSyncType(4)) {
                    ApiService.uploadHDataLines(bandService.getApplicationContext(), new ApiService.ApiResultCallback() {
                        @Override
                        public void onResult(boolean isOK) {
                            bandService.notifySyncDataResult(4, isOK, 0);
                        }
                    });
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (bandService != null) {
                    bandService.notifySyncDataResult(4, false, BandSyncStatus.SyncDataErrorCode.ERROR_DB_TO_NETWORK.ordinal());
                }
            }
        });
    }


    /**
     * 按照需要同步服务数据
     *
     * @param syncType
     */
    public void syncByMask(int syncType) {
        // Each bit starts its own delayed upload: 1 for sports, 2 for sleep and 4 for heart rate.
        // For example, a mask of 5 uploads sports and heart rate but not sleep.
        if ((syncType & 1) != 0) {
            uploadSportsData();
        }
        if ((syncType & 2) != 0) {
            uploadSleepData();
        }
        if ((syncType & 4) != 0) {
            uploadHeartRateData();
        }
    }


    /**
     * 设备设置
     */
    private void applyDeviceSettings() {
        // Pushes the stored alarm list to the band through the settings manager.
        BandSettingsManager.syncAlarms(context);
    }

    /**
     * 消息        应用提醒 消息提醒
     */
    private void applyUserCommand() {
        // Reads the stored no-remind settings through bandService's application context, then
        // sends them to the band.
        BandNotRemindInfo.BandNotRemindDetail data = SharedPreferenceUtils.getNotRemindDetail(bandService.getApplicationContext());
        BandCommandManager.setNotRemind(context, data);
    }

    private void applyStoredCommand() {
        // Sends the stored per-message reminder settings back to the band after each successful
        // bind.
        BandMsgRemindInfo.MsgRemindDetails data = SharedPreferenceUtils.getMsgRemindDetails(context);
        BandCommandManager.setMessageRemind(context, data);
    }

    /**
     * 同步久坐提醒设置
     */
    private void applyLongSitReminder() {

        // The long-sit reminder is built from fixed values: duration 60, a window from 10:00 to
        // 17:00, switched on, and a seven-entry repeat array whose first five entries are 1. It
        // does not read any stored preference.
        Longsit longsit = new Longsit();
        longsit.setDuration(60);
        longsit.setStartHour((byte) 10);
        longsit.setStartMin((byte) 0);
        longsit.setEndHour((byte) 17);
        longsit.setEndMin((byte) 0);
        longsit.setMode(SwithMode.ON);
        longsit.setRepeat(new byte[]{1, 1, 1, 1, 1, 0, 0});
        BandCommandManager.setLongSit(context, longsit);
    }

    private void applyHeartRateMonitor() {
        // Sends the stored all-day heart-rate monitor setting to the band; it is the last setting
        // pushed before the step thresholds are reloaded.
        HeartRateMonitorInfo.HeartRateMonitorSetting setting = SharedPreferenceUtils.getHeartRateMonitorSetting(context);
        BandCommandManager.setAllDayHeartRate(context, setting);
    }
}
