/*
 * Declares one method for each Bluetooth request a page can make: adapter control, device
 * discovery, connection and characteristic access. Every method takes the same three arguments: an
 * Android Context, an untyped callback target and the request's original data as a string.
 */
package com.ixrovo.bluetoothsdk.js;

import android.content.Context;

/**
 * The ble_* calls a page makes; each answers through BluetoothSchemeUtil's callbacks.
 */
public interface IJSBluetoothClient {
    void openBluetoothAdapter(Context context, Object object, String originData);

    void closeBluetoothAdapter(Context context, Object object, String originData);

    void getBluetoothAdapterState(Context context, Object object, String originData);

    void onBluetoothAdapterStateChange(Context context, Object object, String originData);

    void startBluetoothDevicesDiscovery(Context context, Object object, String originData);

    void stopBluetoothDevicesDiscovery(Context context, Object object, String originData);

    void onBluetoothDeviceFound(Context context, Object object, String originData);

    void getBluetoothDevices(Context context, Object object, String originData);

    void getConnectedBluetoothDevices(Context context, Object object, String originData);

    void createBLEConnection(Context context, Object object, String originData);

    void closeBLEConnection(Context context, Object object, String originData);

    void getBLEDeviceServices(Context context, Object object, String originData);

    void getBLEDeviceCharacteristics(Context context, Object object, String originData);

    void readBLECharacteristicValue(Context context, Object object, String originData);

    void writeBLECharacteristicValue(Context context, Object object, String originData);

    void notifyBLECharacteristicValueChange(Context context, Object object, String originData);

    /**
     * GattClient pushes messages named onConnectionStateChange and onCharacteristicValueChange
     * through BluetoothSchemeUtil.sendMessageToJs.
     */
    void onBLEConnectionStateChange(Context context, Object object, String originData);

    void onBLECharacteristicValueChange(Context context, Object object, String originData);
}
