/*
 * Keeps one process-wide entry point for a wristband feature: it starts and binds a local
 * BandService over Bluetooth LE and holds listener lists that the service's results are handed
 * back to. Connect and reconnect calls either forward to the bound service or, when none is bound
 * yet, start it with an operation type and address in the Intent. The notify methods run their
 * listener loops on the Android main thread through RxJava and mostly drop listeners after one
 * delivery. bandService is null until binding succeeds, so nearly every public method checks it
 * and returns a fallback value instead.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.manager.Callback;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.google.gson.Gson;
import com.ixrovo.bricksandroid.framework.Thread.JKThreadPool;
import com.ixrovo.modulebasic.util.DirConstants;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.support.logger.LogTask;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.db.model.BandDeviceInfo;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.listener.BandDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandBatteryDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSleepDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSportsDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IBandSyncDataListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.ICheckOtaListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IResultListener;
import com.ixrovo.wristband.wristband_lib.sdk.listener.ResultType;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandCheckOTAInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.BandErrorModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.BatteryModel;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorSetResult;
import com.ixrovo.wristband.wristband_lib.utils.BluetoothUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BandManger {
    /**
     * Used as the log tag by every PajkLogger call here except the OTA message in
     * connect(IBandConnectedListener), which passes its own tag.
     */
    private static final String logTag = BandManger.class.getSimpleName();
    /**
     * Lazily created singleton; see getInstance.
     */
    private static BandManger instance;
    /**
     * Always the application context, so the singleton does not hold an Activity alive.
     */
    private Context appContext;
    /**
     * Created on the first startAndBindService call and reused by later ones. It is reset to null
     * on service disconnect or release, so the next start builds a fresh one.
     */
    private ServiceConnection serviceConnection;
    /**
     * Set only in onServiceConnected. Any method that runs before binding finishes sees null and
     * takes its fallback branch.
     */
    private BandService bandService;
    /**
     * Listeners waiting for one connect outcome. notifyConnectedListeners and notifyConnectError
     * empty the list once a final result is delivered.
     */
    private List<IBandConnectedListener> connectedListeners = new ArrayList<IBandConnectedListener>();
    private List<IBandSleepDataListener> sleepDataListeners = new ArrayList<IBandSleepDataListener>();
    private List<IBandSportsDataListener> sportsDataListeners = new ArrayList<IBandSportsDataListener>();
    private List<IBandBatteryDataListener> batteryDataListeners = new ArrayList<IBandBatteryDataListener>();
    private List<BandDataListener> bandDataListeners = new ArrayList<BandDataListener>();
    /**
     * Unlike the other lists, this starts as null and is created in addOtaListener.
     */
    private List<ICheckOtaListener> otaListeners;

    /**
     * Matched against each listener's getSyncType in notifySyncData. Only matching entries are
     * notified and removed.
     */
    private List<IBandSyncDataListener> syncDataListeners = new ArrayList<>();

    /**
     * Package-private so outside code goes through getInstance.
     */
    BandManger(Context context) {
        this.appContext = context.getApplicationContext();

        // 初始化日志
        initLogger(context.getApplicationContext());
        // A negative value from checkBleSupport means no BLE support. Returning here leaves the
        // logger set up but never starts the service.
        if (BluetoothUtil.checkBleSupport(context) < 0) {
            PajkLogger.info(logTag, "Not support Band Feature, need support telephone");
            return;
        }
        // The bound address only decides whether to connect at all. connect(103, null, false)
        // passes an empty address, so the MAC actually used is read from SharedPreferenceUtils.
        String bindAddress = BandDeviceInfoStorage.getBoundAddress(context);
        if (!TextUtils.isEmpty(bindAddress)) {
            // Syncs with type 103, the same default used by connect(address, listener). There is
            // no listener, so the outcome only reaches the service.
            connect(103, null, false);
        } else {
            // 该账号从未有指定设备绑定
            PajkLogger.info(logTag, "never bind band; so init Service later");
        }
    }

    /**
     * 初始化日志
     */
    private void initLogger(Context context) {
        // In a dev environment PajkLogger.init is skipped, but the file target and file task below
        // are still set.
        if (!EnvWrapper.isDevEnv()) {
            PajkLogger.init(context.getApplicationContext());
        }
        PajkLogger.setLogFile(DirConstants.LOG_DIR, "pajk", ".txt");
        // Each file-writing LogTask handed over by the logger is run on JKThreadPool instead of
        // the calling thread. Null tasks are dropped.
        PajkLogger.registerPrintLogFileTask(new PajkLogger.IRegisterPrintLogFileTask() {   // 将log提到线程池中运行
            @Override
            public void printLogFile(LogTask task) {
                if (task != null) {
                    JKThreadPool.getInstance().execute(task);
                }
            }
        });

    }

    /**
     * 启动并绑定BandService
     */
    private void startAndBindService(final int opType, String address, int syncType, boolean syncRelatedConnect) {
        PajkLogger.info(logTag, "start service");
        if (this.serviceConnection == null) {
            this.serviceConnection = new ServiceConnection() {
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    PajkLogger.info(logTag, "[onServiceConnected]bind service success");
                    // The cast assumes BandService runs in this process and returns its LocalBind
                    // from onBind.
                    BandService.LocalBind localBind = (BandService.LocalBind) iBinder;
                    bandService = localBind.getService();
                }

                public void onServiceDisconnected(ComponentName componentName) {
                    // On an unexpected disconnect the SDK is released and both references are
                    // cleared. The next connect or reconnect then starts and binds the service
                    // again.
                    if (bandService != null) {
                        bandService.releaseSdk();
                    }
                    bandService = null;
                    serviceConnection = null;
                }
            };
        }
        try {
            Intent intent = new Intent(this.appContext, BandService.class);
            this.appContext.startService(intent);
            intent.putExtra("OPERATION_TYPE", opType);
            // DATA is added only for a non-empty address, so reconnect (address null) sends no
            // DATA extra.
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra("DATA", address);
            }
            intent.putExtra("SYNC_TYPE", syncType);
            intent.putExtra("SYNC_RELATED_CONNECT", syncRelatedConnect);
            // BIND_AUTO_CREATE creates the service if needed. bandService is filled in later in
            // onServiceConnected, not when this call returns.
            this.appContext.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception exception) {

        }
    }

    /**
     * Unbinds before stopping so the connection is dropped first. Both references are nulled, so a
     * later connect starts from scratch.
     */
    private void releaseService() {
        if (serviceConnection != null) {
            appContext.unbindService(serviceConnection);
            serviceConnection = null;
        }

        if (bandService != null) {
            bandService.stopSelf();
            bandService = null;
        }
    }

    /**
     * 释放BandManger
     *
     * @param isSync 为true时立即释放；否则延迟500ms后异步释放
     */
    public void release(boolean isSync) {
        if (isSync) {
            releaseService();
        } else {
            // Observable.timer emits on RxJava's computation scheduler by default, so
            // releaseService runs on that thread after the 500 ms wait. subscribeOn does not move
            // the timer, and observeOn moves only the two logging consumers to the main thread.
            Observable.timer(500, TimeUnit.MILLISECONDS).map(new Function<Long, Boolean>() {
                @Override
                public Boolean apply(Long aLong) throws Exception {
                    releaseService(); // 这里目前是异步操作
                    return true;
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            PajkLogger.info(logTag, "release bandManager asynchronous success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            PajkLogger.info(logTag, "release bandManager asynchronous fail");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Synchronized so two threads calling first at the same moment cannot create two instances.
     * The context of later calls is ignored.
     */
    public synchronized static BandManger getInstance(Context context) {
        if (instance == null) {
            instance = new BandManger(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * 重连；手机不支持蓝牙时直接返回错误码
     */
    public int reconnect() {
        // Returns the negative support code unchanged. Otherwise it always returns 1, whether the
        // service was started or only told to scan.
        int supportLE = BluetoothUtil.checkBleSupport(appContext);
        if (supportLE < 0) {
            return supportLE;
        }
        if (bandService == null) {
            //启动服务，服务起来后会开始连接动作
            startAndBindService(1, null, 0, false);
        } else {
            // With a live service, reconnecting means restarting the scanner rather than sending a
            // connect request for a specific address.
            bandService.startScanner();
        }
        return 1;
    }

    /**
     * Only stops scanning on a bound service. It does nothing if the service is not bound yet.
     */
    public void pauseSync() {
        if (bandService != null) {
            bandService.stopScanner();
        }
    }

    /**
     * Defaults the sync type to 103, for example connect("AA:BB", l) becomes connect("AA:BB", 103,
     * l, false).
     */
    public int connect(String address, IBandConnectedListener connectedListener) {
        return connect(address, 103, connectedListener);
    }

    public int connect(String address, int syncType, IBandConnectedListener connectedListener) {
        return connect(address, syncType, connectedListener, false);
    }

    /**
     * Return values are the negative BLE support code, or 1 in every other case. That includes the
     * case where no address is known and nothing is done.
     */
    public int connect(String address, int syncType, IBandConnectedListener connectedListener, boolean syncRelatedConnect) {
        int supportLE = BluetoothUtil.checkBleSupport(appContext);
        if (supportLE < 0) {
            return supportLE;
        }
        if (TextUtils.isEmpty(address)) {
            // An empty or null address falls back to the MAC saved by SharedPreferenceUtils. This
            // is how connect(int, listener, boolean) connects to the last device.
            address = SharedPreferenceUtils.getConnectDeviceMac(appContext.getApplicationContext());
        }
        if (TextUtils.isEmpty(address)) {
            // No address anywhere: the call returns before registering the listener, so that
            // listener is never called back.
            return 1;
        }
        // Registered before the connect starts so that notifyConnectedListeners, triggered by the
        // result, finds it.
        addConnectedListener(connectedListener);

        if (bandService == null) {
            //启动服务，服务起来后会开始连接动作
            startAndBindService(2, address, syncType, syncRelatedConnect);
        } else {
            bandService.connect(address, syncType, syncRelatedConnect);
        }
        return 1;
    }

    /**
     * Only this overload checks OTA state. If an OTA download is in progress, the listener fails
     * at once with ERROR_BAND_IN_OTA and -1 is returned without touching the service.
     */
    public int connect(IBandConnectedListener connectedListener) {
        // 如果在OTA，不同步数据
        if (isInOta()) {
            if (connectedListener != null) {
                connectedListener.onConnectFailed(ConnectedStatus.ConnectErrorCode.ERROR_BAND_IN_OTA);
            }
            PajkLogger.info("[BandManager]", "now in ota, so not connect & sync data");
            return -1;
        }
        return connect(103, connectedListener, false);
    }

    /**
     * Passes an empty address so the four-argument connect uses the stored MAC.
     */
    public int connect(int syncType, IBandConnectedListener connectedListener, boolean syncRelatedConnect) {
        return connect("", syncType, connectedListener, syncRelatedConnect);
    }

    /**
     * Returns 1 even when no service is bound and nothing was disconnected.
     */
    public int cancelConnect() {
        int supportLE = BluetoothUtil.checkBleSupport(appContext);
        if (supportLE < 0) {
            return supportLE;
        }
        if (bandService != null) {
            bandService.disconnectDevice();
        }
        return 1;
    }

    /**
     * The result comes from bandService.unbindDevice(address). It is false when BLE is unsupported
     * or no service is bound.
     */
    public boolean isBandBound(String address) {
        int supportLE = BluetoothUtil.checkBleSupport(appContext);
        if (supportLE < 0) {
            return false;
        }
        boolean isBound = false;
        if (bandService != null) {
            isBound = bandService.unbindDevice(address);
        }
        return isBound;
    }

    /**
     * mode 设置监听模式
     */
    public int setMode(int mode) {
        int supportLE = BluetoothUtil.checkBleSupport(appContext);
        if (supportLE < 0) {
            return supportLE;
        }
        if (bandService != null) {
            bandService.runCommand(mode);
        }
        return 1;
    }

    /**
     * Reports DEVICE_DISCONNECTED both when BLE is unsupported and when the service is not bound
     * yet.
     */
    public ConnectedStatus.DeviceConnectStatus getConnectStatus() {
        int support = BluetoothUtil.checkBleSupport(appContext);
        if (support < 0) {
            return ConnectedStatus.DeviceConnectStatus.DEVICE_DISCONNECTED;
        }
        if (bandService != null) {
            return bandService.getConnectStatus();
        }
        return ConnectedStatus.DeviceConnectStatus.DEVICE_DISCONNECTED;
    }

    //连接状态值需要从bandService中请求
    public BandDeviceInfo getDeviceInfo(boolean isConnected) {
        // 判断手机是否支持
        int supportFeature = BluetoothUtil.checkBleSupport(appContext);
        // Null only when BLE is unsupported. Every other path returns a non-null BandDeviceInfo.
        if (supportFeature < 0)
            return null;
        BandDeviceInfo deviceInfo = new BandDeviceInfo();
        // No service yet: the result is built locally from the stored bound address. Its
        // connectStatus is the ordinal of DEVICE_DISCONNECTED, because getConnectStatus takes the
        // same no-service branch.
        if (bandService == null) {
            //UI显示绑定的band,放回可能的数据即可
            deviceInfo.deviceMacAddress = BandDeviceInfoStorage.getBoundAddress(appContext);
            deviceInfo.connectStatus = getConnectStatus().ordinal();

            return deviceInfo;
        }
        // Only sends a battery request. The info returned below comes straight from the service
        // and does not wait for that reply.
        if (isConnected) {
            //主动获取设备信息
            BandCommandManager.getBattery(appContext);
        }

        return bandService.getDeviceInfo();
    }

    /**
     * Null listeners are skipped so the notify loops never call methods on null.
     */
    private void addConnectedListener(IBandConnectedListener connectedListener) {
        if (connectedListener != null) {
            connectedListeners.add(connectedListener);
        }
    }

    public void notifyConnectedListeners() {
        // Observable.just with subscribeOn(mainThread) posts the map body to the main thread. The
        // caller returns before any listener runs, and listener code always runs on the UI thread.
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                //连接失败或成功后，要清理相应的监听器
                boolean isClear = false;           /* 判断是否需要清除connectedListeners */
                if (connectedListeners != null && connectedListeners.size() > 0) {
                    for (IBandConnectedListener listener : connectedListeners) {
                        // A missing service counts as disconnected. The error then depends on the
                        // Bluetooth adapter: ERROR_CONNECT_FAIL if it is on, ERROR_BULETOOTH_CLOSE
                        // if it is off.
                        if (bandService == null || bandService.listeners.connectedStatus.isDisconnected()) {  /* 还未初始化 or 取消连接 */
                            if (BluetoothUtil.isBluetoothEnabled(appContext.getApplicationContext()))
                                listener.onConnectFailed(ConnectedStatus.ConnectErrorCode.ERROR_CONNECT_FAIL);
                            else
                                listener.onConnectFailed(ConnectedStatus.ConnectErrorCode.ERROR_BULETOOTH_CLOSE);
                            isClear = true;
                        } else if (bandService.listeners.connectedStatus.isBindSuccess()) {    /* 返回成功 */
                            listener.onConnected();
                            isClear = true;
                        } else if (bandService.listeners.connectedStatus.isBindWaiting()) {   /* 返回等待 */
                            // The wait state is reported as the string name of ResultMode.WAIT,
                            // not as a failure.
                            listener.onConnectResult(ResultMode.WAIT.name());
                        } else if (bandService.listeners.connectedStatus.isBindFail()) {   /* 返回失败 */
                            listener.onConnectFailed(ConnectedStatus.ConnectErrorCode.ERROR_BIND_FAIL);
                        }
                    }

                    // Cleared after the loop, not inside it, so the for-each iteration is not
                    // modified while it runs.
                    if (isClear) clearConnectedListeners();    /* 删除监听对象 */
                }
                // Runs whether or not any listener was registered, so the service still gets its
                // connect-status step (marked as data sync) with no UI waiting.
                if (bandService != null) {
                    // 同步数据
                    bandService.notifyConnectStatus();
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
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

    public void notifyConnectError(final ConnectedStatus.ConnectErrorCode errorCode) {
        // Every registered listener receives the same error code and then the whole list is
        // cleared. The service is told afterwards even if there were no listeners.
        Observable.just(errorCode).map(new Function<ConnectedStatus.ConnectErrorCode, Boolean>() {
            @Override
            public Boolean apply(ConnectedStatus.ConnectErrorCode errorCode) throws Exception {
                //如果连接失败，则要清理相应的监听器
                if (connectedListeners != null && connectedListeners.size() > 0) {
                    for (IBandConnectedListener listener : connectedListeners) {
                        listener.onConnectFailed(errorCode);
                    }
                    clearConnectedListeners();
                }
                if (bandService != null) {
                    // 处理错误信息
                    bandService.notifyConnectFail(errorCode);
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //成功,其实没啥回调
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Each add method below skips null and creates its list again if it was null. Duplicates are
     * not checked, so adding the same listener twice makes it called twice.
     */
    public void addBandDataListener(BandDataListener bandDataListener) {
        if (bandDataListener != null) {
            if (bandDataListeners == null) {
                bandDataListeners = new ArrayList<BandDataListener>();
            }
            bandDataListeners.add(bandDataListener);
        }
    }

    public void addSleepDataListener(IBandSleepDataListener sleepDataListener) {
        if (sleepDataListener != null) {
            if (sleepDataListeners == null) {
                sleepDataListeners = new ArrayList<IBandSleepDataListener>();
            }
            sleepDataListeners.add(sleepDataListener);
        }
    }

    public void addSportsDataListener(IBandSportsDataListener sportsDataListener) {
        if (sportsDataListener != null) {
            if (sportsDataListeners == null) {
                sportsDataListeners = new ArrayList<IBandSportsDataListener>();
            }
            sportsDataListeners.add(sportsDataListener);
        }
    }

    public void addBatteryDataListener(IBandBatteryDataListener batteryDataListener) {
        if (batteryDataListener != null) {
            if (batteryDataListeners == null) {
                batteryDataListeners = new ArrayList<IBandBatteryDataListener>();
            }
            batteryDataListeners.add(batteryDataListener);
        }
    }

    /**
     * Listeners are one-shot: each one gets batteryModel, which may be null (clearListeners passes
     * null), and then the list is emptied.
     */
    public void notifyBatteryData(final BatteryModel batteryModel) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                if (batteryDataListeners != null && batteryDataListeners.size() > 0) {
                    for (IBandBatteryDataListener listener : batteryDataListeners) {
                        listener.onBatteryData(batteryModel);
                    }
                    batteryDataListeners.clear();
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //没啥操作
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * isFinish chooses the callback for every listener: true calls onSyncSuccess, false calls
     * onSyncFail(errorCode). In both cases the list is emptied afterwards.
     */
    public void notifySportsData(final boolean isFinish, final int errorCode) {
        Observable.just(isFinish).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                if (sportsDataListeners != null && sportsDataListeners.size() > 0) {
                    for (IBandSportsDataListener listener : sportsDataListeners) {
                        if (aBoolean)
                            listener.onSyncSuccess();
                        else
                            listener.onSyncFail(errorCode);
                    }
                }
                if (sportsDataListeners != null) {
                    sportsDataListeners.clear();
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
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

    /**
     * Same one-shot pattern as notifySportsData, applied to the sleep listeners.
     */
    public void notifySleepData(final boolean isFinish, final int errorCode) {
        Observable.just(isFinish).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                if (sleepDataListeners != null && sleepDataListeners.size() > 0) {
                    for (IBandSleepDataListener listener : sleepDataListeners) {
                        if (aBoolean)
                            listener.onSyncSuccess();
                        else
                            listener.onSyncFail(errorCode);
                    }
                }
                if (sleepDataListeners != null) {
                    sleepDataListeners.clear();
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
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

    public void clearConnectedListeners() {
        if (connectedListeners != null) {
            connectedListeners.clear();
        }
    }

    /**
     * With isSync false, sports and sleep listeners are dropped without any callback. Battery and
     * band-data listeners are always flushed with null values, so they get a final callback before
     * removal.
     */
    public void clearListeners(boolean isSync) {
        // 清除 同步回调、电量回调、数据回调
        if (!isSync) {
            sportsDataListeners.clear();
            sleepDataListeners.clear();
        }
        notifyBatteryData(null);
        notifyBandData(null, true);
    }

    /**
     * handleCallback returning true marks a listener as done. For example, with three listeners of
     * which one returns true and isFinish false, two stay registered. With isFinish true, all are
     * removed whatever they return.
     */
    public void notifyBandData(final Callback bandData, final boolean isFinish) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                // Removals are collected and applied after the loop so the list is not changed
                // during iteration.
                ArrayList removeListeners = new ArrayList<>();
                if (bandDataListeners != null && bandDataListeners.size() > 0) {
                    for (BandDataListener listener : bandDataListeners) {
                        if (listener.handleCallback(bandData, isFinish)) {
                            removeListeners.add(listener);
                        }
                    }

                }
                if (isFinish) {
                    bandDataListeners.clear();
                } else {
                    bandDataListeners.removeAll(removeListeners);
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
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

    /**
     * 开始监测心率
     */
    public void startMonitoring() {
        // Forwards to the service's startOtaDownload when bound, and does nothing otherwise.
        if (bandService != null) {
            bandService.startOtaDownload();
        }
    }

    /**
     * 停止监测心率
     */
    public void stopMonitoring() {
        // Forwards to the service's resumeOtaDownload when bound, and does nothing otherwise.
        if (bandService != null) {
            bandService.resumeOtaDownload();
        }
    }

    /**
     * Forwards to the service's cancelOtaDownload when bound, and does nothing otherwise.
     */
    public void refreshData() {
        if (bandService != null)
            bandService.cancelOtaDownload();
    }

    /**
     * 添加检测手环OTA监听器
     */
    public void addOtaListener(ICheckOtaListener otaListener) {
        // Created on first use, so notifyOtaInfo must allow for a null list.
        if (otaListeners == null) {
            otaListeners = new ArrayList<ICheckOtaListener>();
        }
        otaListeners.add(otaListener);
    }

    /**
     * Every OTA listener is called exactly once and then removed. A non-null otaInfo is serialized
     * to a JSON string with Gson, and a null otaInfo is passed on as null.
     */
    public void notifyOtaInfo(final BandCheckOTAInfo otaInfo) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                // No listener was ever added, so there is nothing to notify.
                if (otaListeners == null)
                    return true;
                List removeOtaListeners = new ArrayList<>();
                //将info转为json串
                for (ICheckOtaListener listener : otaListeners) {
                    if (otaInfo != null) {
                        listener.onCheckOtaResult((new Gson()).toJson(otaInfo));
                    } else {
                        listener.onCheckOtaResult(null);
                    }
                    removeOtaListeners.add(listener);
                }
                otaListeners.removeAll(removeOtaListeners);
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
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

    /**
     * Without a bound service this reports false, so connect(IBandConnectedListener) goes ahead.
     */
    public boolean isInOta() {
        if (bandService != null) {
            return bandService.isOtaDownloading();
        }
        return false;
    }

    /**
     * 获取心率频率
     */
    public HeartRateMonitorInfo getHeartRateMonitorInfo() {
        // With no service, callers get a placeholder: empty settings, error code 1000 and the
        // message "band disconnect". The result is never null.
        if (bandService != null) {
            return bandService.getHeartRateInfo();
        } else {
            HeartRateMonitorInfo heartRateMonitorInfo = new HeartRateMonitorInfo();
            heartRateMonitorInfo.content = new HeartRateMonitorInfo.HeartRateMonitorSetting();
            heartRateMonitorInfo.error = new BandErrorModel();
            heartRateMonitorInfo.error.code = 1000;
            heartRateMonitorInfo.error.msg = "band disconnect";
            return heartRateMonitorInfo;
        }
    }

    /**
     * 设置心率频率的监听模式
     *
     * @param resultListener          返回结果:{@link com.ixrovo.wristband.wristband_lib.sdk.listener.IResultListener}
     */
    public void setHeartRateMonitor(HeartRateMonitorInfo.HeartRateMonitorSetting
                                            heartRateMonitorSetting, IResultListener resultListener) {
        // The service reports through resultListener. Without a service the same listener gets a
        // failure result with error 1000 under TYPE_SET_HEART_RATE_MONITOR_FREQUENCY. If the
        // listener is null as well, nothing happens.
        if (bandService != null) {
            bandService.startHeartRateMonitor(heartRateMonitorSetting, resultListener);
        } else if (resultListener != null) {
            HeartRateMonitorSetResult result = new HeartRateMonitorSetResult();
            result.content = new HeartRateMonitorSetResult.Result();
            result.content.result = false;
            result.error = new BandErrorModel();
            result.error.code = 1000;
            result.error.msg = "band disconnect";
            resultListener.onResult(ResultType.TYPE_SET_HEART_RATE_MONITOR_FREQUENCY, result);
        }
    }

    public void addSyncDataListener(IBandSyncDataListener syncDataListener) {
        if (syncDataListener != null) {
            syncDataListeners.add(syncDataListener);
        }
    }

    /**
     * Only listeners whose getSyncType equals syncType are notified and removed. For example, with
     * listeners of types 103 and 2, notifySyncData(103, true, 0) calls and drops the first and
     * leaves the second waiting.
     */
    public void notifySyncData(final int syncType, final boolean isSuccess, final int errorCode) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                Iterator<IBandSyncDataListener> iterator = syncDataListeners.iterator();
                while (iterator.hasNext()) {
                    IBandSyncDataListener ibandSyncDataListener = iterator.next();
                    if (ibandSyncDataListener.getSyncType() == syncType) {
                        ibandSyncDataListener.onSyncResult(isSuccess, errorCode);
                        // Removing through the iterator lets matched entries be deleted during the
                        // loop without a ConcurrentModificationException.
                        iterator.remove();
                    }
                }
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //成功
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }
}
