/*
 * Receives BLE connection status changes and connection failures reported as error text.
 */
package com.android.mltcode.blecorelib.listener;

import com.android.mltcode.blecorelib.manager.IBleDevice;

public interface IConnectListener {
    void onConectListener(IBleDevice.DeviceStatus status);

    void onConnectFailure(String error);
}
