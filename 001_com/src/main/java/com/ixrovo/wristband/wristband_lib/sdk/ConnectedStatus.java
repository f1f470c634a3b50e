/*
 * Tracks a band's link as the library's device status name, a bind result name and an auto-connect
 * flag, and combines them into one DeviceConnectStatus. The device counts as disconnected when no
 * status is set, the status is NONE, or the status is DISCONNECT with auto-connect off; otherwise
 * the bind result chooses connected, waiting or connecting.
 */
package com.ixrovo.wristband.wristband_lib.sdk;

import android.text.TextUtils;

import com.android.mltcode.blecorelib.manager.IBleDevice;
import com.android.mltcode.blecorelib.mode.ResultMode;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.wristband.wristband_lib.sdk.data.BandStaticString;

public class ConnectedStatus {
    private static final String TAG = "ConnectedStatus";

    public enum DeviceConnectStatus {
        NONE, DEVICE_DISCONNECTED, DEVICE_CONNECTING, DEVICE_CONNECTING_WAIT, DEVICE_CONNECTED
    }

    public enum ConnectErrorCode {
        ERROR_NONE, ERROR_BULETOOTH_CLOSE, ERROR_CONNECT_FAIL, ERROR_BIND_FAIL, ERROR_NOT_SUPPORT_BLE, ERROR_ANDROID_VERSION_TOO_LOW, ERROR_INIT_BLE_ENV_FAIL, ERROR_BAND_IN_OTA
    }


    public String deviceStatus = null;
    public boolean autoConnect = false;
    public String bindStatus = null;


    public boolean isDisconnected() {
        PajkLogger.info(TAG, "status:"
                + ((deviceStatus != null) ? deviceStatus : "null")
                + "; bind:"
                + ((bindStatus != null) ? bindStatus : "null")
                + ";isauto:" + autoConnect);
        if (TextUtils.isEmpty(deviceStatus) || deviceStatus.equals(IBleDevice.DeviceStatus.NONE.name())) {
            return true;
        } else {
            // DISCONNECT with auto-connect on is treated as not disconnected, so getConnectStatus
            // reports connecting.
            return deviceStatus.equals(IBleDevice.DeviceStatus.DISCONNECT.name()) && !autoConnect;
        }
    }

    public boolean isBindWaiting() {
        // Each bind check also needs a device status, so a bind result with no device status
        // counts for nothing.
        return !TextUtils.isEmpty(deviceStatus) && !TextUtils.isEmpty(bindStatus) && bindStatus.equals(ResultMode.WAIT.name());
    }

    public boolean isBindSuccess() {
        return !TextUtils.isEmpty(deviceStatus) && !TextUtils.isEmpty(bindStatus) && bindStatus.equals(ResultMode.SUCCESS.name());
    }

    public boolean isBindFail() {
        return !TextUtils.isEmpty(deviceStatus) && !TextUtils.isEmpty(bindStatus) && bindStatus.equals(ResultMode.FAIL.name());
    }

    public void setDeviceStatus(IBleDevice.DeviceStatus status) {
        // A DISCONNECT or NONE status clears the bind result, so after a reconnect the band must
        // bind again before it counts as connected.
        deviceStatus = status.name();
        if (deviceStatus.equals(IBleDevice.DeviceStatus.DISCONNECT.name()) || deviceStatus.equals(IBleDevice.DeviceStatus.NONE.name()))
            setBindStatus(null);
    }


    /**
     * An error at or above defaultFlag forces auto-connect off even when it was requested.
     */
    public void setAutoConnect(boolean auto, int error) {
        autoConnect = auto;
        if (autoConnect && error >= BandStaticString.defaultFlag)
            autoConnect = false;
    }

    public void setBindStatus(String status) {
        bindStatus = status;
    }

    /**
     * Both toggles also clear the bind result, so an earlier bind outcome is not reused.
     */
    public void disableAutoConnect() {
        setAutoConnect(false, 0);
        setBindStatus(null);
    }

    public void enableAutoConnect() {
        setAutoConnect(true, 0);
        setBindStatus(null);
    }

    // 判断当前连接状态
    public DeviceConnectStatus getConnectStatus() {
        // Example: status DISCONNECT, auto-connect on and no bind result give DEVICE_CONNECTING.
        if (!isDisconnected()) {
            if (isBindSuccess())
                return DeviceConnectStatus.DEVICE_CONNECTED;
            else if (isBindWaiting())
                return DeviceConnectStatus.DEVICE_CONNECTING_WAIT;
            else
                return DeviceConnectStatus.DEVICE_CONNECTING;
        } else
            return DeviceConnectStatus.DEVICE_DISCONNECTED;
    }

}
