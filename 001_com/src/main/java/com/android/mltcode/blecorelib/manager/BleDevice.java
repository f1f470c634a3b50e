/*
 * Process-wide facade over one Device object: initBleDevice must run first to set that Device and
 * to read CHANNEL_ID and PRODUCT_ID from the app's manifest metadata. After that, connect, status,
 * write and OTA calls are forwarded to the Device; before it, they do nothing, return null or
 * report a failure. Outgoing commands get a default service, characteristic and write type filled
 * in, then go either to the device's sync-command queue or straight to a write. Incoming data and
 * auto-connect events are relayed to the listener registered last. startOta chains a firmware
 * download and a local-file upgrade behind one cancel handle.
 */
package com.android.mltcode.blecorelib.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.mltcode.blecorelib.bean.DeviceBean;
import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.encode.CmdManager;
import com.android.mltcode.blecorelib.encode.UIupdate;
import com.android.mltcode.blecorelib.imp.Device;
import com.android.mltcode.blecorelib.listener.BleDataListener;
import com.android.mltcode.blecorelib.listener.IAutoConnectListener;
import com.android.mltcode.blecorelib.listener.IConnectListener;
import com.android.mltcode.blecorelib.listener.OnCheckOtaListener;
import com.android.mltcode.blecorelib.listener.OnOtaListener;
import com.android.mltcode.blecorelib.listener.OnProgerssListener;
import com.android.mltcode.blecorelib.listener.OnReplyCallback;
import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.OtaType;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.android.mltcode.blecorelib.mode.UpdateType;
import com.android.mltcode.blecorelib.settings.Settings;
import com.android.mltcode.blecorelib.utils.DebugLogger;

public class BleDevice implements IBleDevice {
    /**
     * Single shared instance, created lazily under mLock by getBleDevice.
     */
    private static BleDevice mBleDevice;
    private static Object mLock = new Object();
    /**
     * Null until initBleDevice runs; DeviceIsEmpety guards every forwarded call against that.
     */
    private Device mDevice;
    /**
     * CHANNEL_ID and PRODUCT_ID stay null if the manifest has no metadata or lacks these keys;
     * both are passed unchanged to checkUpgrade.
     */
    private String CHANNEL_ID;
    private String PRODUCT_ID;
    private BleDataListener listener;
    private IAutoConnectListener autoConnectListener;
    /**
     * getDeviceInfo returns this object after refreshing its name and address, so it stays null
     * until something assigns it.
     */
    public DeviceBean mDeviceBean;
    /**
     * Remembered from the latest checkOtaVersion call and used by downloadOtaFile; it is null if
     * no check was made first.
     */
    private UpdateType updateType;

    public static BleDevice getBleDevice() {
        synchronized (mLock) {
            if (mBleDevice == null) {
                mBleDevice = new BleDevice();
            }
        }
        return mBleDevice;
    }

    /**
     * Logs in both cases and returns true only while initBleDevice has not supplied a Device.
     */
    private boolean DeviceIsEmpety() {
        if (mDevice == null) {
            DebugLogger.e("DeviceManager", "Device is null");
            return true;
        }
        DebugLogger.e("DeviceManager", "Device == " + mDevice);
        return false;
    }

    /**
     * Replaces any earlier Device. If the package lookup fails, the stack trace is printed and the
     * IDs keep their previous values.
     */
    public Device initBleDevice(Context context) {
        mDevice = Device.getInstance(context);
        try {
            ApplicationInfo bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (bundle != null && bundle.metaData != null) {
                CHANNEL_ID = bundle.metaData.getString(
                        "CHANNEL_ID");

                PRODUCT_ID = bundle.metaData.getString(
                        "PRODUCT_ID");
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return mDevice;
    }

    @Override
    public void checkOtaVersion(int version, boolean needShowLoading, OnCheckOtaListener checkVersionListener) {
        // Plain version checks default to the OTA update type.
        checkOtaVersion(version, needShowLoading, UpdateType.OTA, checkVersionListener);
    }

    @Override
    public void checkOtaVersion(int version, boolean needShowLoading, UpdateType type, OnCheckOtaListener checkVersionListener) {
        // Stored even when no Device exists, so a later download still sees the requested type.
        updateType = type;
        if (!DeviceIsEmpety())
            mDevice.checkUpgrade(CHANNEL_ID, PRODUCT_ID, String.valueOf(version), needShowLoading, type, checkVersionListener);
    }

    @Override
    public void connect(BluetoothDevice device) {
        if (!DeviceIsEmpety())
            mDevice.connect(device, mDevice.getGattCallback());
    }

    @Override
    public void connect(String mac) {
        if (!DeviceIsEmpety())
            mDevice.connect(mac, mDevice.getGattCallback());
    }

    @Override
    public void disconnect() {
        if (!DeviceIsEmpety())
            mDevice.disconnect();
    }

    @Override
    public IUpdateManager downloadOtaFile(OnProgerssListener downloadProgressListener) {
        if (!DeviceIsEmpety()) {
            return mDevice.downloadFirmware(updateType, downloadProgressListener);
        }
        downloadProgressListener.fail(ErrorCode.NONE, "device is null");
        return null;
    }

    @Override
    public DeviceBean getDeviceInfo() {

        // Returns null if no bean was assigned; otherwise name and address are re-read from the
        // Device on every call.
        if (mDeviceBean != null && mDevice != null) {
            mDeviceBean.setName(mDevice.getDeviceName());
            mDeviceBean.setAddress(mDevice.getAddress());
        }
        return mDeviceBean;
    }

    @Override
    public DeviceStatus getStatus() {
        if (!DeviceIsEmpety()) {
            return mDevice.getDeviceStatus();
        }
        // A null status means "not initialized", as distinct from any DeviceStatus value.
        return null;
    }

    @Override
    public IUpdateManager otaUpdate(OnProgerssListener progerssListener) {
        if (!DeviceIsEmpety())
            return mDevice.upgradeFromLocalFile(progerssListener);
        progerssListener.fail(ErrorCode.NONE, "device is null");
        return null;
    }

    @Override
    public void otaUpdateByFile(byte[] file, OnProgerssListener progerssListener) {
        // Only one byte-array transfer runs at a time: while the shared UIupdate instance exists
        // and is unfinished, a new request fails at once with "upgrading". This path does not
        // check for a Device.
        if (UIupdate.getInstance() != null && !UIupdate.getInstance().isFinished()) {
            progerssListener.fail(ErrorCode.NONE, "upgrading");
            return;
        }
        UIupdate uIupdate = new UIupdate(this, file);
        uIupdate.setProgressListener(progerssListener);
        uIupdate.sendHeadPackets();
    }

    @Override
    public void registerConnectListener(IConnectListener connectListener) {
        if (!DeviceIsEmpety())
            mDevice.setConnectListener(connectListener);
    }

    @Override
    public void registerDataListenr(BleDataListener listener) {
        // Replaces any earlier listener; with null, incoming data is only logged by
        // onDataCallback.
        this.listener = listener;
    }

    public void onDataCallback(Callback callback) {
        if (listener != null) {
            listener.onDataCallback(callback);
        } else {
            DebugLogger.e("BleDataListener", "listener is null");
        }
    }

    @Override
    public void setAutoConnect(boolean enabled, int count, IAutoConnectListener listener) {
        autoConnectListener = listener;
        // Enabled flag and retry count are persisted in Settings under these keys, while the
        // listener is kept only in memory.
        Settings.getInstance().putBoolean("key_auto_connect", enabled);
        Settings.getInstance().putInt("key_auto_connect_cout", count);
    }

    public void onAutoConnectStateChange(boolean state, int count) {
        if (autoConnectListener != null) {
            autoConnectListener.onAutoConnectStateChange(state, count);
        }
    }

    @Override
    public void writeData(Command command) {
        if (!DeviceIsEmpety()) {

            // Defaults fill only null fields, so values set by the caller win; the passed Command
            // object itself is modified.
            if (command.serviceUUID == null)
                command.serviceUUID = CmdManager.serviceUuid;
            if (command.characteristicUUID == null)
                command.characteristicUUID = CmdManager.writeUuid;
            if (command.type == null)
                command.type = Command.CommandType.WRITE;

            // Commands recognised by isSyncCmd are queued on the device's sync manager instead of
            // being written immediately.
            if (isSyncCmd(command.data)) {
                mDevice.syncCmdManager.addCommand(command);
            } else {
                mDevice.writeCmd(command);
            }
        }
    }

    @Override
    public void writeData(OnReplyCallback replyCallback, Command command) {
        if (!DeviceIsEmpety()) {
            if (command.serviceUUID == null)
                command.serviceUUID = CmdManager.serviceUuid;
            if (command.characteristicUUID == null)
                command.characteristicUUID = CmdManager.writeUuid;
            if (command.type == null)
                command.type = Command.CommandType.WRITE;

            if (isSyncCmd(command.data)) {
                mDevice.syncCmdManager.addCommand(command);
            } else {
                // The reply callback is used only on the direct-write path; queued sync commands
                // are added without it.
                mDevice.writeCmd(replyCallback, command);
            }
        }
    }

    /**
     * A payload counts as sync only when it has at least 6 bytes, byte 0 is 0xAE, and byte 3 is
     * 0x20 through 0x29. For 0x20, byte 6 must also exist and be non-zero. Bytes are signed, so a
     * byte 3 of 0x80 or more reads as negative and fails the lower bound. Example: AE ?? ?? 25 ??
     * ?? gives true, AE ?? ?? 20 ?? ?? (length 6) gives false, and the same with a seventh byte 01
     * gives true.
     */
    private boolean isSyncCmd(byte[] value) {
        boolean result = false;
        if (value == null)
            return result;
        if (value.length < 6)
            return result;
        if (value[0] != (byte) 0xAE) {
            return result;
        }
        if (value[3] < 0x20)
            return result;
        if (value[3] > 0x29)
            return result;
        if (value[3] == (byte) 0x20) {
            if (value.length < 7 || value[6] == (byte) 0x00)
                return result;
        }
        return true;
    }

    /**
     * Handle for the upgrade stage of startOta; it is set only once the download finishes and is
     * cleared at each new startOta.
     */
    IUpdateManager updateManager;

    /**
     * Sends as write-without-response with a 20 delay and a fixed tag. Because it goes through
     * writeData, the sync-command routing still applies to these bytes.
     */
    public void sendUIBytes(byte[] datas) {
        Command command = Command.newInstance();
        command.serviceUUID = CmdManager.serviceUuid;
        command.characteristicUUID = CmdManager.writeUuid;
        command.type = Command.CommandType.WRITE_NO_RESPONSE;
        command.data = datas;
        command.delay = 20;
        command.tag = "sendUIBytes";
        writeData(command);
    }

    @Override
    public IUpdateManager startOta(OnOtaListener listener) {
        // Cleared first so the cancel handle cannot reach an upgrade left over from an earlier
        // session.
        updateManager = null;
        // Download-stage events are forwarded with OtaType.DOWNLOAD; if no Device exists, fail
        // fires here and downLoadManager is null.
        IUpdateManager downLoadManager = downloadOtaFile(new OnProgerssListener() {
            @Override
            public void onProgress(float progress) {
                listener.onProgress(OtaType.DOWNLOAD, progress);
            }

            @Override
            public void cancel() {
                listener.cancelDownload(OtaType.DOWNLOAD, ResultMode.SUCCESS);
            }

            @Override
            public void fail(ErrorCode code, String error) {
                listener.fail(OtaType.DOWNLOAD, code, error);
            }

            @Override
            public void start() {
                listener.start(OtaType.DOWNLOAD);

            }

            @Override
            public void finish() {
                listener.finish(OtaType.DOWNLOAD);
                // The upgrade from the local file starts only after the download reports finish.
                // Its events, including cancel, are forwarded with OtaType.UPDATEOTA.
                updateManager = otaUpdate(new OnProgerssListener() {
                    @Override
                    public void onProgress(float progress) {
                        listener.onProgress(OtaType.UPDATEOTA, progress);
                    }

                    @Override
                    public void cancel() {
                        listener.cancelDownload(OtaType.UPDATEOTA, ResultMode.SUCCESS);
                    }

                    @Override
                    public void fail(ErrorCode code, String error) {
                        listener.fail(OtaType.UPDATEOTA, code, error);
                    }

                    @Override
                    public void start() {
                        listener.start(OtaType.UPDATEOTA);
                    }

                    @Override
                    public void finish() {
                        listener.finish(OtaType.UPDATEOTA);
                    }
                });
            }
        });
        // Cancelling targets the upgrade once it has started and otherwise the download; if
        // neither manager exists, the call does nothing.
        IUpdateManager cancelManager = new IUpdateManager() {
            @Override
            public void cancelDownloadOta() {
                if (updateManager != null) {
                    updateManager.cancelDownloadOta();
                    return;
                }
                if (downLoadManager != null) {
                    downLoadManager.cancelDownloadOta();
                }
            }
        };
        return cancelManager;
    }
}
