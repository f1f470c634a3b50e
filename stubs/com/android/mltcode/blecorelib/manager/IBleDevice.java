package com.android.mltcode.blecorelib.manager;

import android.bluetooth.BluetoothDevice;
import com.android.mltcode.blecorelib.bean.DeviceBean;
import com.android.mltcode.blecorelib.cmd.Command;
import com.android.mltcode.blecorelib.listener.BleDataListener;
import com.android.mltcode.blecorelib.listener.IAutoConnectListener;
import com.android.mltcode.blecorelib.listener.IConnectListener;
import com.android.mltcode.blecorelib.listener.OnCheckOtaListener;
import com.android.mltcode.blecorelib.listener.OnOtaListener;
import com.android.mltcode.blecorelib.listener.OnProgerssListener;
import com.android.mltcode.blecorelib.listener.OnReplyCallback;
import com.android.mltcode.blecorelib.mode.UpdateType;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the band device API that BleDevice implements.
 */
public interface IBleDevice {
    void checkOtaVersion(int version, boolean needShowLoading, OnCheckOtaListener checkVersionListener);

    void checkOtaVersion(int version, boolean needShowLoading, UpdateType type, OnCheckOtaListener checkVersionListener);

    void connect(BluetoothDevice device);

    void connect(String mac);

    void disconnect();

    IUpdateManager downloadOtaFile(OnProgerssListener downloadProgressListener);

    DeviceBean getDeviceInfo();

    DeviceStatus getStatus();

    IUpdateManager otaUpdate(OnProgerssListener progerssListener);

    void otaUpdateByFile(byte[] file, OnProgerssListener progerssListener);

    void registerConnectListener(IConnectListener connectListener);

    void registerDataListenr(BleDataListener listener);

    void setAutoConnect(boolean enabled, int count, IAutoConnectListener listener);

    void writeData(Command command);

    void writeData(OnReplyCallback replyCallback, Command command);

    IUpdateManager startOta(OnOtaListener listener);

    /**
     * Connection state of the band.
     */
    enum DeviceStatus {
        NONE, CONNECTING, CONNECTED, DISCOVERSERVICES_COMPLETED, DISCONNECT
    }
}
