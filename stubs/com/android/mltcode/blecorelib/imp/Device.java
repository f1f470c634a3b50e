package com.android.mltcode.blecorelib.imp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.listener.DeviceControl;
import com.android.mltcode.blecorelib.listener.IConnectListener;
import com.android.mltcode.blecorelib.listener.OnCheckOtaListener;
import com.android.mltcode.blecorelib.listener.OnProgerssListener;
import com.android.mltcode.blecorelib.listener.OnReplyCallback;
import com.android.mltcode.blecorelib.manager.IBleDevice;
import com.android.mltcode.blecorelib.manager.ICmdCallback;
import com.android.mltcode.blecorelib.manager.IUpdateManager;
import com.android.mltcode.blecorelib.mode.ErrorCode;
import com.android.mltcode.blecorelib.mode.UpdateType;
import com.android.mltcode.blecorelib.utils.DebugLogger;

import java.util.LinkedList;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the GATT link to the band. This build has no band radio: a connect attempt ends, on the
 * main thread, in onConnectFailure; commands are answered with "device not connected"; the
 * firmware server and firmware files are not here, so checks, downloads and updates fail.
 */
public class Device implements DeviceControl<ICmdCallback> {
    private static final String TAG = "Device";
    static final String NOT_CONNECTED = "device not connected";
    private static Device instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CmdHandler cmdHandler = new CmdHandler(this);
    public final SyncCmdManager syncCmdManager = new SyncCmdManager();
    private ICmdCallback cmdCallback;
    private IConnectListener connectListener;
    private IBleDevice.DeviceStatus status = IBleDevice.DeviceStatus.NONE;

    private Device(Context context) {
    }

    public static synchronized Device getInstance(Context context) {
        if (instance == null) {
            instance = new Device(context);
        }
        return instance;
    }

    @Override
    public void setCmdCallback(ICmdCallback callback) {
        this.cmdCallback = callback;
    }

    ICmdCallback getCmdCallback() {
        return cmdCallback;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public BluetoothGattCallback getGattCallback() {
        return new BluetoothGattCallback() {
        };
    }

    public void connect(BluetoothDevice device, BluetoothGattCallback callback) {
        connect(device == null ? null : device.getAddress(), callback);
    }

    public void connect(final String mac, BluetoothGattCallback callback) {
        status = IBleDevice.DeviceStatus.CONNECTING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                status = IBleDevice.DeviceStatus.NONE;
                if (connectListener != null) {
                    connectListener.onConnectFailure("connect " + mac + " failed: no band link");
                }
            }
        });
    }

    public void disconnect() {
        boolean wasLinked = status != IBleDevice.DeviceStatus.NONE && status != IBleDevice.DeviceStatus.DISCONNECT;
        status = IBleDevice.DeviceStatus.DISCONNECT;
        if (wasLinked && connectListener != null) {
            connectListener.onConectListener(status);
        }
    }

    public IBleDevice.DeviceStatus getDeviceStatus() {
        return status;
    }

    /**
     * Name of the connected band; null while none is connected.
     */
    public String getDeviceName() {
        return null;
    }

    /**
     * Address of the connected band; null while none is connected.
     */
    public String getAddress() {
        return null;
    }

    public BluetoothDevice GetConnectedDevice() {
        return null;
    }

    public void onBluetoothStateChange(boolean on) {
        if (!on) {
            disconnect();
        }
    }

    public void writeCmd(Command command) {
        writeCmd(null, command);
    }

    public void writeCmd(OnReplyCallback callback, Command command) {
        DebugLogger.e(TAG, NOT_CONNECTED + ": " + (command == null ? null : command.tag));
        if (callback != null) {
            callback.error(cmdHandler, command, NOT_CONNECTED);
        }
    }

    public void sendCommand(OnReplyCallback callback, Command command) {
        writeCmd(callback, command);
    }

    public void checkUpgrade(String channelId, String productId, String version, boolean needShowLoading,
                             UpdateType type, OnCheckOtaListener listener) {
        if (listener != null) {
            listener.onError(ErrorCode.NONE, "firmware server not reachable");
        }
    }

    public IUpdateManager downloadFirmware(UpdateType type, OnProgerssListener listener) {
        if (listener != null) {
            listener.fail(ErrorCode.NONE, "firmware server not reachable");
        }
        return new IUpdateManager() {
            @Override
            public void cancelDownloadOta() {
            }
        };
    }

    public IUpdateManager upgradeFromLocalFile(OnProgerssListener listener) {
        if (listener != null) {
            listener.fail(ErrorCode.NONE, NOT_CONNECTED);
        }
        return new IUpdateManager() {
            @Override
            public void cancelDownloadOta() {
            }
        };
    }

    /**
     * Sync requests go out one at a time: the next one after the band reports the end of a sync.
     */
    public class SyncCmdManager {
        private final LinkedList<Command> queue = new LinkedList<>();
        private boolean busy;

        public synchronized void addCommand(Command command) {
            if (busy) {
                queue.add(command);
                return;
            }
            busy = status == IBleDevice.DeviceStatus.DISCOVERSERVICES_COMPLETED;
            writeCmd(command);
        }

        synchronized void next() {
            Command command = queue.poll();
            busy = command != null;
            if (command != null) {
                writeCmd(command);
            }
        }
    }
}
