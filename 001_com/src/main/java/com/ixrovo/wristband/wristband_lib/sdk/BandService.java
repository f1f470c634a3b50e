/*
 * Android bound service that wraps the wristband BLE library: it initializes the library, scans
 * for bands, connects to a requested or stored address, and starts data syncs once the band is
 * bound. A scan or connect request that arrives through onBind is kept in operationType and
 * deviceAddress and run by runPendingOperation, both from onBind and from the init success
 * callback. Connection state lives in listeners.connectedStatus, which the service reads to choose
 * between connecting, syncing or waiting. syncStatus collects bit flags for requested syncs and
 * for syncs whose results are still pending. Results and errors go out as BandBroadcastHelper
 * broadcasts and through the BandManger singleton, and the service also reacts to Bluetooth
 * adapter on/off and to SMS changes.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.listener.InitializeListener;
import com.android.mltcode.blecorelib.listener.WristScannerListener;
import com.android.mltcode.blecorelib.manager.BleDevice;
import com.android.mltcode.blecorelib.manager.BluetoothWristManager;
import com.android.mltcode.blecorelib.manager.IBleDevice;
import com.android.mltcode.blecorelib.scanner.BluetoothDeviceUUIDFilter;
import com.android.mltcode.blecorelib.scanner.ExtendedBluetoothDevice;
import com.google.gson.Gson;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.db.WristBandDBManager;
import com.ixrovo.wristband.wristband_lib.db.model.BandDeviceInfo;
import com.ixrovo.wristband.wristband_lib.sdk.ConnectedStatus.ConnectErrorCode;
import com.ixrovo.wristband.wristband_lib.sdk.ConnectedStatus.DeviceConnectStatus;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;
import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;
import com.ixrovo.wristband.wristband_lib.sdk.heartrate.HeartRateManager;
import com.ixrovo.wristband.wristband_lib.sdk.listener.IResultListener;
import com.ixrovo.wristband.wristband_lib.sdk.model.HeartRateMonitorInfo;
import com.ixrovo.wristband.wristband_lib.sdk.notify.SmsObserver;
import com.ixrovo.wristband.wristband_lib.utils.BluetoothUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class BandService extends Service {
    private static final String TAG = "BandService";

    // 初始化标签
    public String state = BandStaticString.initNoneTag;
    private LocalBind binder = new LocalBind();
    // register listener
    private boolean receiverRegistered = false;
    /**
     * Keyed by MAC address, so repeated scan hits for one band update a single entry; cleared at
     * the start of every startScanner call.
     */
    private HashMap<String, BandDeviceInfo> scannedDevices = new HashMap<>();

    // scan callback
    public WristScannerListener scannerListener;
    /**
     * Pending operation code: 1 starts a scan, 2 connects to deviceAddress, and any other value
     * does nothing; runPendingOperation resets it to 0.
     */
    private int operationType = 0;
    /**
     * Address of the band last asked to connect; disconnectDevice sets it to null, after which
     * syncCurrentDevice falls back to the stored address.
     */
    private String deviceAddress;

    public BandSyncStatus syncStatus;
    private OTADownloadManager otaDownloadManager;
    // connect and data listener
    public BandListeners listeners;
    // for sms
    private SmsObserver smsObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        PajkLogger.info(TAG, "onCreate");

        this.syncStatus = new BandSyncStatus();
        // Init starts when the check passes (1) or when only Bluetooth is off: that check returns
        // -1, the negated ordinal of ERROR_BULETOOTH_CLOSE, so its absolute value is 1. A missing
        // BLE feature (-4) or an old Android version (-5) skips init.
        if (!isInitialized()) {
            int env_check_result = checkBleEnvironment();
            if (env_check_result > 0 || Math.abs(env_check_result) == ConnectErrorCode.ERROR_BULETOOTH_CLOSE.ordinal())
                initBandSdk();
        }
        // init for bluetooth receiver
        registerStateReceiver();
        // register sms
        try {
            ContentResolver contentResolver = this.getContentResolver();
            smsObserver = new SmsObserver(contentResolver, new SmsObserver.SmsHandler(this));
            contentResolver.registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        PajkLogger.info(TAG, "onBind");
        // An OPERATION_TYPE of 0, or a missing extra, keeps whatever operation is already queued;
        // any other value replaces it.
        int action = intent.getIntExtra("OPERATION_TYPE", 0);
        operationType = (action == 0) ? operationType : action;
        // For a connect request, the DATA extra carries the band address.
        if (operationType == 2)
            deviceAddress = intent.getStringExtra("DATA");
        // Requested sync bits are OR'ed into the ones already pending, not replacing them.
        syncStatus.addSyncType(intent.getIntExtra("SYNC_TYPE", 0));
        syncStatus.setRelatedConnect(intent.getBooleanExtra("SYNC_RELATED_CONNECT", false));

        runPendingOperation();
        return binder;
    }

    /**
     * In-process binder: clients cast the returned IBinder to LocalBind and call getService to use
     * this instance directly.
     */
    public class LocalBind extends Binder {
        public BandService getService() {
            return BandService.this;
        }
    }

    /**
     * Starts the library's asynchronous initialization. On success it registers listeners for
     * connect and data events, enables auto-connect, marks the state finished and runs any pending
     * operation. On failure it resets the state so a later call can retry, and reports
     * ERROR_INIT_BLE_ENV_FAIL.
     */
    private void initBandSdk() {
        PajkLogger.info(TAG, "[init]" + state);
        if (BandStaticString.initInProgressTag.equals(state))
            return;

        // listeners is created once and reused across init attempts.
        if (listeners == null)
            listeners = new BandListeners(this, this);
        // Set before initialize is called, so a call made while the callback is still pending
        // returns early.
        state = BandStaticString.initInProgressTag;
        BluetoothWristManager.getInstance().initialize(getApplicationContext(), new InitializeListener() {
            @Override
            public void onInitializeSuccess() {
                PajkLogger.info(TAG, "init band sdk env success");
                BluetoothWristManager.getInstance().getBleDevice().registerConnectListener(listeners);
                BluetoothWristManager.getInstance().getBleDevice().registerDataListenr(listeners);

                BluetoothWristManager.getInstance().getBleDevice().setAutoConnect(true, BandStaticString.defaultFlag, listeners);
                state = BandStaticString.initFinishTag;
                PajkLogger.info(TAG, "[onInitializeSuccess]" + state + ";first_operation:" + operationType);
                runPendingOperation();
            }

            @Override
            public void onInitializeFailure(String s) {
                state = BandStaticString.initNoneTag;
                PajkLogger.info(TAG, "[onInitializeFailure]" + state);
                BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_INIT_BLE_ENV_FAIL);
            }
        });

        // Runs right after the asynchronous init is started, whatever its outcome.
        WristBandDBManager.getDefaultDbUtils(getApplicationContext());
    }

    public boolean isInitialized() {
        return BandStaticString.initFinishTag.equals(state);
    }

    /**
     * Uses the queued address and the current relatedConnect flag for a connect; the queue is
     * cleared even when the operation itself returns early.
     */
    private void runPendingOperation() {
        switch (operationType) {
            case 1:
                startScanner();
                break;
            case 2:
                connect(deviceAddress, 0, syncStatus.relatedConnect);
                break;
            default:
                break;
        }
        operationType = 0;
    }


    /**
     * Returns false without scanning when the environment check fails, because every failure code
     * is negative. The scan listener is built once and reused, and each hit is passed to
     * handleScannedDevice.
     */
    public boolean startScanner() {
        PajkLogger.info(TAG, "startScanner begin");

        if (checkBleEnvironment() < 1)
            return false;

        // Clearing here makes each broadcast list only devices seen in the current scan.
        if (scannedDevices != null)
            scannedDevices.clear();

        if (scannerListener == null) {
            scannerListener = new WristScannerListener() {
                @Override
                public void onScanSuccess(ExtendedBluetoothDevice device) {
                    PajkLogger.debug(TAG, "[onScanSuccess]" + device.device.getAddress() + "--" + device.device.getName());
                    handleScannedDevice(device);
                }

                @Override
                public void onScanFailure(String reason) {
                    PajkLogger.debug(TAG, "[onScanFailure]" + reason);
                    BandBroadcastHelper.notifyScanFail(BandService.this, reason);
                }

                @Override
                public void onScannerStatus(ScannerStatus scannerStatus) {
                    PajkLogger.info(TAG, "[onScannerStatus]" + scannerStatus.name());
                    BandBroadcastHelper.notifyScanStatusChanged(BandService.this, scannerStatus);
                }
            };
        }

        BluetoothWristManager.getInstance().startWristScanner(new BluetoothDeviceUUIDFilter(), scannerListener);
        return true;
    }

    /**
     * Drops a repeat hit unless isRssiSignificantlyChanged reports a change. Otherwise it stores
     * the device and broadcasts the full list as JSON, so a scan result listener always receives
     * every known device, not just the new one.
     */
    private void handleScannedDevice(ExtendedBluetoothDevice device) {
        if (device == null)
            return;
        BandDeviceInfo deviceInfo = BandDeviceInfo.ExtendedBluetoothDevice2BandDeviceInfo(device);
        if (scannedDevices.containsKey(deviceInfo.deviceMacAddress)) {
            BandDeviceInfo info = scannedDevices.get(deviceInfo.deviceMacAddress);
            if (!isRssiSignificantlyChanged(info.rssi, deviceInfo.rssi)) {
                return;
            }
        }

        scannedDevices.put(deviceInfo.deviceMacAddress, deviceInfo);
        // Copies the map values into an ArrayList so Gson serializes a plain JSON array.
        Collection<BandDeviceInfo> bandDeviceInfos = new ArrayList<>(scannedDevices.values());
        String json = new Gson().toJson(bandDeviceInfos);
        BandBroadcastHelper.notifyScanSuccess(this, json);
    }

    public void stopScanner() {
        PajkLogger.info(TAG, "stopScanner");
        BluetoothWristManager.getInstance().stopWristScanner();
    }

    /**
     * Sync bits are recorded before branching, so they are kept whether this call connects, syncs
     * at once, or waits. Without init, it queues operation 2 and starts init. Otherwise it stops
     * any scan and acts on the current status: disconnected starts a connect, connected syncs
     * immediately, and connecting leaves the bits for notifyConnectStatus.
     */
    public void connect(String address, int sync, boolean syncByConnect) {
        if (checkBleEnvironment() < 1) {
            PajkLogger.info(TAG, "when connect device, ble is invalid");
            return;
        }

        PajkLogger.info(TAG, "connect begin --->" + address);
        syncStatus.addSyncType(sync);
        syncStatus.setRelatedConnect(syncByConnect);
        if (!isInitialized()) {
            operationType = 2;
            deviceAddress = address;
            initBandSdk();
        } else {
            DeviceConnectStatus status = getConnectStatus();

            // stop current scan
            stopScanner();
            if (status == DeviceConnectStatus.DEVICE_DISCONNECTED) {
                deviceAddress = address;
                // An empty address leaves the band untouched; only the scan has been stopped.
                if (!TextUtils.isEmpty(deviceAddress)) {
                    PajkLogger.info(TAG, "[connect]now disconnected; so connect band;");
                    BluetoothWristManager.getInstance().getBleDevice().connect(deviceAddress);
                    // Turns auto-connect on and clears any old bind result, so isDisconnected
                    // reports false while the link is being set up.
                    listeners.connectedStatus.enableAutoConnect();
                }
            } else if (status == DeviceConnectStatus.DEVICE_CONNECTED) {
                PajkLogger.info(TAG, "[connect]has connected; so sync band data; type:" + syncStatus.syncType);
                startSyncData();
            } else {
                PajkLogger.info(TAG, "[connect]connecting; so wait to connected");
            }
        }
    }

    /**
     * Returns 1 when the device can use BLE. Otherwise it notifies BandManger and returns the
     * negated ordinal of the first failing check, in the order API level below 21, no BLE support,
     * Bluetooth off. For example, Bluetooth off returns -1.
     */
    public int checkBleEnvironment() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_ANDROID_VERSION_TOO_LOW);
            return -ConnectErrorCode.ERROR_ANDROID_VERSION_TOO_LOW.ordinal();
        }
        if (!BluetoothUtil.isBleSupported(getApplicationContext())) {
            BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_NOT_SUPPORT_BLE);
            return -ConnectErrorCode.ERROR_NOT_SUPPORT_BLE.ordinal();
        }
        if (!BluetoothUtil.isBluetoothEnabled(getApplicationContext())) {
            BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_BULETOOTH_CLOSE);
            return -ConnectErrorCode.ERROR_BULETOOTH_CLOSE.ordinal();
        }

        return 1;
    }

    /**
     * The address comes from stored device info; an empty stored address makes connect do nothing
     * beyond its checks and stopping the scan.
     */
    public void connectLastDevice(int sync, boolean syncByConnect) {
        // read device info form preference
        String connectAddress = BandDeviceInfoStorage.getDeviceAddress(BandService.this);
        connect(connectAddress, sync, syncByConnect);
    }

    /**
     * Clearing deviceAddress and disabling auto-connect means a later DISCONNECT status is
     * reported as disconnected rather than connecting.
     */
    public void disconnectDevice() {
        this.deviceAddress = null;
        IBleDevice device = BluetoothWristManager.getInstance().getBleDevice();
        if (device != null) {
            device.disconnect();
            listeners.connectedStatus.disableAutoConnect();
        }
    }

    public void runCommand(int command) {
        BandCommandManager.getRealTimeSyncData(this, command);
    }

    /**
     * Returns false only when neither the in-memory address nor the stored one is set.
     */
    public boolean syncCurrentDevice() {
        String address = TextUtils.isEmpty(deviceAddress) ? BandDeviceInfoStorage.getDeviceAddress(getApplicationContext()) : deviceAddress;
        if (!TextUtils.isEmpty(address)) {
            BandCommandManager.bindDevice(getApplicationContext(), address);
            return true;
        }
        return false;
    }

    /**
     * When the band is connected, the unbind command is sent to it; otherwise the device is
     * disconnected locally and BandManger is released. Stored device info is cleared in every
     * case, and the method returns true on every path.
     */
    public boolean unbindDevice(String address) {
        PajkLogger.debug(TAG, "unbind");
        if (BluetoothWristManager.getInstance().getBleDevice() != null) {
            if (listeners != null && listeners.connectedStatus.getConnectStatus() == DeviceConnectStatus.DEVICE_CONNECTED)
                BandCommandManager.unbindDevice(getApplicationContext());
            else {
                // auto disconnect device
                disconnectDevice();
                BandManger.getInstance(this).release(true);
            }
        } else {
            BandManger.getInstance(this).release(true);
        }
        BandDeviceInfoStorage.clearDeviceInfo(getApplicationContext());
        return true;
    }

    /**
     * When the library has no device info yet, the address is saved with a null version and name.
     */
    public void saveDeviceInfo() {
        BleDevice device = BleDevice.getBleDevice();
        if (device != null && device.getDeviceInfo() != null) {
            BandDeviceInfoStorage.saveDeviceInfo(getApplicationContext(), deviceAddress, device.getDeviceInfo().getVersion(), device.getDeviceInfo().getName());
        } else {
            BandDeviceInfoStorage.saveDeviceInfo(getApplicationContext(), deviceAddress, null, null);
        }
    }

    /**
     * Stops the scan and disconnects, which disables auto-connect, before releasing the library
     * manager.
     */
    public void releaseSdk() {
        PajkLogger.info(TAG, "release");
        stopScanner();
        disconnectDevice();
        BluetoothWristManager.getInstance().release(this);
    }

    @Override
    public void onDestroy() {
        PajkLogger.info(TAG, "BandService onDestroy");
        super.onDestroy();
        unregisterStateReceiver();
        releaseSdk();
        // unregister sms
        try {
            if (smsObserver != null)
                this.getContentResolver().unregisterContentObserver(smsObserver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the combined status to one outcome. A successful bind broadcasts connected and runs the
     * pending sync; a waiting bind broadcasts DEVICE_CONNECTING_WAIT; a failed bind reports
     * ERROR_BIND_FAIL; with no bind result, nothing is sent.
     */
    public void notifyConnectStatus() {
        if (!listeners.connectedStatus.isDisconnected()) {
            if (listeners.connectedStatus.isBindSuccess()) {
                PajkLogger.info(TAG, "[notifyConnect] bind success");
                BandBroadcastHelper.notifyDeviceConnected(this);
                startSyncData();
            } else if (listeners.connectedStatus.isBindWaiting()) {
                PajkLogger.info(TAG, "[notifyConnect] bind wait");
                BandBroadcastHelper.notifyConnectStatus(this, DeviceConnectStatus.DEVICE_CONNECTING_WAIT);
            } else if (listeners.connectedStatus.isBindFail()) {
                BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_BIND_FAIL);
            }
        } else {
            // On failure the requested bits move into syncNetType and are cleared, as in
            // startSyncData, so they are not carried into the next connect.
            syncStatus.addNetType(syncStatus.syncType);
            syncStatus.clearSyncType();
            BandManger.getInstance(BandService.this).notifyConnectError(ConnectErrorCode.ERROR_CONNECT_FAIL);
        }
    }

    /**
     * Issues one sync for all requested bits, then moves them to syncNetType, where each
     * notify*SyncResult clears its bit on success. For example, syncType 3 adds 3 to syncNetType;
     * a successful sports sync removes 1, leaving 2.
     */
    private void startSyncData() {
        BandCommandManager.getOnceSyncData(this, syncStatus.syncType);
        syncStatus.addNetType(syncStatus.syncType);
        syncStatus.clearSyncType();
    }

    public void notifyConnectFail(ConnectErrorCode code) {
        PajkLogger.info(TAG, "[notifyConnectFail] code:" + code.name() + "; related_connected:" + syncStatus.relatedConnect + "; sync_net_type:" + syncStatus.syncNetType);
        // A generic connect failure is reported as Bluetooth closed when the adapter is off, so
        // listeners see the more specific cause.
        if (code == ConnectErrorCode.ERROR_CONNECT_FAIL && !BluetoothUtil.isBluetoothEnabled(getApplicationContext()))
            code = ConnectErrorCode.ERROR_BULETOOTH_CLOSE;
        BandBroadcastHelper.notifyDeviceDisconnected(this, code);
        BandManger.getInstance(BandService.this).clearListeners(!syncStatus.relatedConnect);

        // relatedConnect is used once: a failure on a connect-related sync only resets it.
        // Otherwise the four listed codes fail the listeners for the pending sync bits.
        if (syncStatus.relatedConnect)
            syncStatus.relatedConnect = false;
        else if (code == ConnectErrorCode.ERROR_CONNECT_FAIL || code == ConnectErrorCode.ERROR_BULETOOTH_CLOSE || code == ConnectErrorCode.ERROR_INIT_BLE_ENV_FAIL || code == ConnectErrorCode.ERROR_BAND_IN_OTA)
            notifyListenersFail();
    }

    private void notifyListenersFail() {
        if (listeners != null)
            listeners.syncByMask(syncStatus.syncType);
    }


    /**
     * Only success clears bit 1 from syncNetType; a failure leaves it pending while the result is
     * still forwarded.
     */
    public void notifySportsSyncResult(boolean result, int errorCode) {
        if (result)
            syncStatus.removeSyncDataType(1);
        PajkLogger.info(TAG, "[notifySportsSyncResult]; ok:" + result + ";new_sync_net_type:" + syncStatus.syncNetType);
        BandManger.getInstance(BandService.this).notifySportsData(result, errorCode);
    }

    /**
     * Same as the sports result, but for bit 2.
     */
    public void notifySleepSyncResult(boolean result, int errorCode) {
        if (result)
            syncStatus.removeSyncDataType(2);
        PajkLogger.info(TAG, "[notifySleepSyncResult]; ok:" + result + ";new_sync_net_type:" + syncStatus.syncNetType);
        BandManger.getInstance(BandService.this).notifySleepData(result, errorCode);
    }

    /**
     * Clears whatever bits type holds, so one call can settle several sync kinds.
     */
    public void notifySyncDataResult(int type, boolean result, int errorCode) {
        if (result)
            syncStatus.removeSyncDataType(type);
        PajkLogger.info(TAG, "[notifySyncDataResult]; ok:" + result + ";synctype:" + type + ";new_sync_net_type:" + syncStatus.syncNetType);
        BandManger.getInstance(BandService.this).notifySyncData(type, result, errorCode);
    }

    /**
     * Before initBandSdk has created listeners, this reports disconnected.
     */
    public DeviceConnectStatus getConnectStatus() {
        if (listeners == null || listeners.connectedStatus == null)
            return DeviceConnectStatus.DEVICE_DISCONNECTED;
        return listeners.connectedStatus.getConnectStatus();
    }


    /**
     * When connected, name, version and battery come from the live library device. Otherwise name
     * and version come from preferences, and only when an address is stored; battery is left at
     * its default.
     */
    public BandDeviceInfo getDeviceInfo() {
        BandDeviceInfo info = new BandDeviceInfo();
        info.deviceMacAddress = BandDeviceInfoStorage.getDeviceAddress(this.getApplicationContext());
        info.connectStatus = getConnectStatus().ordinal();
        if (info.connectStatus == DeviceConnectStatus.DEVICE_CONNECTED.ordinal()) {
            if (BleDevice.getBleDevice() != null && BleDevice.getBleDevice().getDeviceInfo() != null) {
                info.deviceName = BleDevice.getBleDevice().getDeviceInfo().getName();
                info.deviceVersion = BleDevice.getBleDevice().getDeviceInfo().getVersion();
                info.deviceBattery = BleDevice.getBleDevice().getDeviceInfo().getBattery();
            }
        } else {
            if (!TextUtils.isEmpty(info.deviceMacAddress)) {
                info.deviceName = SharedPreferenceUtils.getConnectDeviceName(this.getApplicationContext());
                info.deviceVersion = SharedPreferenceUtils.getConnectDeviceVersion(this.getApplicationContext());
            }
        }
        return info;
    }

    /**
     * Creates the OTA manager on first use; this path only runs the check, while resumeOtaDownload
     * checks and downloads.
     */
    public void startOtaDownload() {
        if (otaDownloadManager == null)
            otaDownloadManager = new OTADownloadManager(this);
        otaDownloadManager.checkOta();
    }

    public void resumeOtaDownload() {
        if (otaDownloadManager == null)
            otaDownloadManager = new OTADownloadManager(this);
        otaDownloadManager.checkOtaAndDownload();
    }

    /**
     * Does nothing when no OTA manager has been created yet.
     */
    public void cancelOtaDownload() {
        if (otaDownloadManager != null)
            otaDownloadManager.cancelDownload2();
    }

    public boolean isOtaDownloading() {
        if (otaDownloadManager == null)
            return false;
        return otaDownloadManager.isOtaInProgress();
    }

    public HeartRateMonitorInfo getHeartRateInfo() {
        return HeartRateManager.getHeartRateMonitorInfo(this);
    }

    public void startHeartRateMonitor(HeartRateMonitorInfo.HeartRateMonitorSetting setting, IResultListener listener) {
        HeartRateManager.setHeartRateMonitorInfo(this, setting, listener);
    }

    /**
     * The flag stops a second registration of the same receiver.
     */
    private void registerStateReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            BandService.this.registerReceiver(bluetoothStateReceiver, filter);
        }
        receiverRegistered = true;
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so the flag guards this call.
     */
    private void unregisterStateReceiver() {
        if (receiverRegistered)
            BandService.this.unregisterReceiver(bluetoothStateReceiver);
        receiverRegistered = false;
    }

    /**
     * Bluetooth turning off drops the link and disables auto-connect; turning on reconnects the
     * stored device with no sync bits. Intermediate adapter states are ignored.
     */
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                PajkLogger.debug(TAG, "[BluetoothBroadcast] status changed:" + state);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        PajkLogger.debug(TAG, "Bluetooth is closed; so disconnect device");
                        BandService.this.disconnectDevice();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        PajkLogger.debug(TAG, "Bluetooth is on; so auto-connect device");
                        BandService.this.connectLastDevice(0, false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Returns false when both readings are at or above -60, or both lie in [-90, -60); otherwise
     * true. For example, -50 to -40 is false, -70 to -80 is false, -55 to -70 is true, and -95 to
     * -95 is true.
     */
    private boolean isRssiSignificantlyChanged(int old, int cur) {
        if (!(old < -60 || cur < -60)) {
            return false;
        }
        return old < -90 || old >= -60 || cur < -90 || cur >= -60;
    }
}
