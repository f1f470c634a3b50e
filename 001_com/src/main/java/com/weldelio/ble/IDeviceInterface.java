package com.weldelio.ble;

/** What BleController reports of a connected pulse device. */
public interface IDeviceInterface {
    void onStatus(int status, int battery);

    void onLowPowerNotify(int level);

    void onInitSensorFailed();

    void onVersion(String hardwareVersion, String firmwareVersion, short protocolVersion);
}
