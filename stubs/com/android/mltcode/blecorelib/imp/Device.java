package com.android.mltcode.blecorelib.imp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.decode.BandD3Parser;
import com.android.mltcode.blecorelib.decode.FrameDecoder;
import com.android.mltcode.blecorelib.encode.CmdManager;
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is
 * not in the tree: the GATT link to the band, over the phone's Bluetooth API. connect opens a GATT
 * connection to the address, discovers the band's D3 service and turns on its notifications
 * (through the tree's CmdManager); the status steps CONNECTING, CONNECTED,
 * DISCOVERSERVICES_COMPLETED go to the connect listener, a failed or lost link, or a connect that
 * reaches no band within CONNECT_TIMEOUT_MS, ends in onConnectFailure or DISCONNECT. Commands are
 * written to the characteristic they name; notifications are joined into frames and decoded by
 * the tree's BandD3Parser. Without a
 * connection commands are answered "device not connected". The firmware server is not here, so
 * firmware checks, downloads and updates fail.
 */
public class Device implements DeviceControl<ICmdCallback> {
    private static final String TAG = "Device";
    static final String NOT_CONNECTED = "device not connected";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** the phone's GATT connect supervision: a band out of reach fails after about 30 seconds */
    static final long CONNECT_TIMEOUT_MS = 30000;
    private static Device instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CmdHandler cmdHandler = new CmdHandler(this);
    public final SyncCmdManager syncCmdManager = new SyncCmdManager();
    private final CmdManager cmdManager = new CmdManager(this);
    private final Map<UUID, Object[]> notifyCallbacks = new HashMap<>();
    private ICmdCallback cmdCallback;
    private IConnectListener connectListener;
    private volatile IBleDevice.DeviceStatus status = IBleDevice.DeviceStatus.NONE;
    private BluetoothGatt gatt;

    private Device(Context context) {
        this.context = context.getApplicationContext();
        BandD3Parser parser = new BandD3Parser();
        parser.setCmdHandler(cmdHandler);
        FrameDecoder decoder = new FrameDecoder(parser);
        cmdManager.setDecoder(decoder);
        cmdManager.setDecoder2(decoder);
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
        return gattCallback;
    }

    public void connect(BluetoothDevice device, BluetoothGattCallback callback) {
        if (device == null) {
            fail("no device to connect");
            return;
        }
        synchronized (this) {
            closeGatt();
            setStatus(IBleDevice.DeviceStatus.CONNECTING);
            gatt = device.connectGatt(context, false, callback == null ? gattCallback : callback);
        }
        if (gatt == null) {
            fail("connect " + device.getAddress() + " failed");
            return;
        }
        mainHandler.removeCallbacks(connectTimeout);
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
    }

    /** As the phone's Bluetooth stack does, a connect that reaches no band gives up after a while. */
    private final Runnable connectTimeout = () -> {
        if (status == IBleDevice.DeviceStatus.CONNECTING) {
            closeGatt();
            fail("connect timed out: no band in reach");
        }
    };

    public void connect(final String mac, BluetoothGattCallback callback) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            fail("connect " + mac + " failed: no band link");
            return;
        }
        connect(adapter.getRemoteDevice(mac), callback);
    }

    private void fail(final String message) {
        status = IBleDevice.DeviceStatus.NONE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnectFailure(message);
                }
            }
        });
    }

    private void setStatus(IBleDevice.DeviceStatus status) {
        this.status = status;
        if (connectListener != null) {
            connectListener.onConectListener(status);
        }
    }

    private synchronized void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        notifyCallbacks.clear();
    }

    public void disconnect() {
        boolean wasLinked = status != IBleDevice.DeviceStatus.NONE && status != IBleDevice.DeviceStatus.DISCONNECT;
        closeGatt();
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
        BluetoothDevice device = GetConnectedDevice();
        return device == null ? null : device.getName();
    }

    /**
     * Address of the connected band; null while none is connected.
     */
    public String getAddress() {
        BluetoothDevice device = GetConnectedDevice();
        return device == null ? null : device.getAddress();
    }

    public BluetoothDevice GetConnectedDevice() {
        BluetoothGatt current = gatt;
        if (current == null || status == IBleDevice.DeviceStatus.NONE || status == IBleDevice.DeviceStatus.DISCONNECT
                || status == IBleDevice.DeviceStatus.CONNECTING) {
            return null;
        }
        return current.getDevice();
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
        BluetoothGatt current = gatt;
        BluetoothGattCharacteristic characteristic = null;
        if (current != null && command != null && (status == IBleDevice.DeviceStatus.CONNECTED
                || status == IBleDevice.DeviceStatus.DISCOVERSERVICES_COMPLETED)) {
            BluetoothGattService service = current.getService(command.serviceUUID);
            characteristic = service == null ? null : service.getCharacteristic(command.characteristicUUID);
        }
        if (characteristic == null) {
            DebugLogger.e(TAG, NOT_CONNECTED + ": " + (command == null ? null : command.tag));
            if (callback != null) {
                callback.error(cmdHandler, command, NOT_CONNECTED);
            }
            return;
        }
        boolean sent;
        Command.CommandType type = command.type == null ? Command.CommandType.WRITE : command.type;
        switch (type) {
            case ENABLE_NOTIFY:
                notifyCallbacks.put(characteristic.getUuid(), new Object[]{callback, command});
                sent = current.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (sent && descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    current.writeDescriptor(descriptor);
                }
                break;
            case READ:
                sent = current.readCharacteristic(characteristic);
                break;
            default:
                characteristic.setWriteType(type == Command.CommandType.WRITE_NO_RESPONSE
                        ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                characteristic.setValue(command.data);
                sent = current.writeCharacteristic(characteristic);
                break;
        }
        if (callback != null && type != Command.CommandType.ENABLE_NOTIFY) {
            if (sent) {
                callback.success(cmdHandler, command, null);
            } else {
                callback.error(cmdHandler, command, "write failed: " + command.tag);
            }
        }
    }

    public void sendCommand(OnReplyCallback callback, Command command) {
        writeCmd(callback, command);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int result, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && result == BluetoothGatt.GATT_SUCCESS) {
                setStatus(IBleDevice.DeviceStatus.CONNECTED);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean connecting = status == IBleDevice.DeviceStatus.CONNECTING;
                closeGatt();
                if (connecting) {
                    fail("connect failed: gatt status " + result);
                } else if (status != IBleDevice.DeviceStatus.DISCONNECT) {
                    setStatus(IBleDevice.DeviceStatus.DISCONNECT);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int result) {
            if (result != BluetoothGatt.GATT_SUCCESS || g.getService(CmdManager.serviceUuid) == null) {
                closeGatt();
                fail("band service not found");
                return;
            }
            cmdManager.initCommands();
            setStatus(IBleDevice.DeviceStatus.DISCOVERSERVICES_COMPLETED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            Object[] entry = notifyCallbacks.get(characteristic.getUuid());
            if (entry != null && entry[0] != null) {
                ((OnReplyCallback) entry[0]).success(cmdHandler, (Command) entry[1], characteristic);
            }
        }
    };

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
